/*
 * Describes one card by id, brand, last4, and default and European flags.
 */
package com.app.argo.domain.models.response.card

data class Card(
    val card_id: String,
    val brand: String,
    val last4: String,
    val is_default: Boolean,
    val is_european: Boolean
)
