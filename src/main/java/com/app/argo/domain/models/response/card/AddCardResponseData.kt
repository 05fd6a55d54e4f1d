/*
 * Holds the url string returned inside an add-card response's data.
 */
package com.app.argo.domain.models.response.card

data class AddCardResponseData (
    val url: String
)
