/*
 * Saved card payload with snake_case property names and no SerializedName annotations.
 */
package com.app.argo.data.remote.dtos.card

data class CardDto(
    val card_id: String,
    val brand: String,
    val last4: String,
    val is_default: Boolean,
    val is_european: Boolean
)
