/*
 * Copies statusCode from DeleteCardResponseDto into the domain DeleteCardResponse unchanged.
 */
@file:JvmName("DeleteCardResponseDtoKt")

package com.app.argo.data.remote.dtos.card

import com.app.argo.domain.models.response.card.DeleteCardResponse

fun DeleteCardResponseDto.toDomain(): DeleteCardResponse {
    return DeleteCardResponse(statusCode = statusCode)
}
