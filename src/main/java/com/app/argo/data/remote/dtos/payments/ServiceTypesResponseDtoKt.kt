/*
 * Converts the service types response to the domain model, copying the paging fields and mapping
 * results through the list extension.
 */
@file:JvmName("ServiceTypesResponseDtoKt")

package com.app.argo.data.remote.dtos.payments

import com.app.argo.domain.models.response.payments.ServiceTypesResponse

fun ServiceTypesResponseDto.toDomain(): ServiceTypesResponse {
    return ServiceTypesResponse(
        count = count,
        next = next,
        previous = previous,
        results = results.toDomain()
    )
}
