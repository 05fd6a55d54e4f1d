/*
 * Wraps a list of cards with a count held separately, so they may differ.
 */
package com.app.argo.domain.models.response.card

data class CardsResponse(
    val count: Int,
    val results: List<Card>
)
