/*
 * Card deletion response; statusCode defaults to 0 when constructed without it.
 */
package com.app.argo.data.remote.dtos.card

data class DeleteCardResponseDto(
    val statusCode: Int = 0
)
