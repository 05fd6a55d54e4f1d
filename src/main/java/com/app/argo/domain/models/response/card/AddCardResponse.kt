/*
 * Pairs a status flag with optional add-card data, which may be null.
 */
package com.app.argo.domain.models.response.card

data class AddCardResponse (
    val status: Boolean,
    val data: AddCardResponseData?
)
