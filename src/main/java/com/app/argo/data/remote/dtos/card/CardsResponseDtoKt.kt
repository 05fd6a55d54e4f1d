@file:JvmName("CardsResponseDtoKt")

package com.app.argo.data.remote.dtos.card

import com.app.argo.domain.models.response.card.CardsResponse

/**
 * Each card is converted in order, so an empty results list maps to an empty list.
 */
fun CardsResponseDto.toDomain(): CardsResponse {
    return CardsResponse(
        count = count,
        results = results.map { it.toDomain() }
    )
}
