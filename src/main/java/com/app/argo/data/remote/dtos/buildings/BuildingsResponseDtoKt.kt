@file:JvmName("BuildingsResponseDtoKt")

package com.app.argo.data.remote.dtos.buildings

import com.app.argo.domain.models.response.buildings.BuildingsResponse

fun BuildingsResponseDto.toDomain() = BuildingsResponse(
    count,
    next,
    previous,
    results.toDomain(),
    total
)
