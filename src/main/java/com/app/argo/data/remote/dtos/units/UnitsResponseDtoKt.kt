@file:JvmName("UnitsResponseDtoKt")

package com.app.argo.data.remote.dtos.units

import com.app.argo.domain.models.response.units.UnitsResponse

/**
 * Both page links pass through unchanged, null included. Results use the list mapper.
 */
fun UnitsResponseDto.toDomain() = UnitsResponse(
    count = count,
    next = next,
    previous = previous,
    results = results.toDomain(),
    total = total
)
