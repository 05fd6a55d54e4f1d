/*
 * Card list envelope with a count and CardDto results.
 */
package com.app.argo.data.remote.dtos.card

data class CardsResponseDto(
    val count: Int,
    val results: List<CardDto>
)
