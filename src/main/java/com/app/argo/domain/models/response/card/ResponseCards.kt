/*
 * Wraps card results; the default instance has status false and null data.
 */
package com.app.argo.domain.models.response.card

data class ResponseCards(
    val status: Boolean = false,
    val data: CardsResponse? = null
)
