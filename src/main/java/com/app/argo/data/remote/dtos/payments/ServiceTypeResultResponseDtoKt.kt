@file:JvmName("ServiceTypeResultResponseDtoKt")

package com.app.argo.data.remote.dtos.payments

import com.app.argo.domain.models.response.payments.ServiceTypeResultResponse

fun ServiceTypeResultResponseDto.toDomain() : ServiceTypeResultResponse {
    return ServiceTypeResultResponse(
        name = name,
        value = value
    )
}

/**
 * Keeps order and size, so an empty input gives an empty list.
 */
fun List<ServiceTypeResultResponseDto>.toDomain(): List<ServiceTypeResultResponse> {
    return this.map { it.toDomain() }
}
