/*
 * Wrapper whose status defaults to false and whose nullable data defaults to null.
 */
package com.app.argo.data.remote.dtos.card

data class ResponseCardsDto(
    val status: Boolean = false,
    val data: CardsResponseDto? = null
)
