@file:JvmName("ServicesResponseDtoKt")

package com.app.argo.data.remote.dtos.services

import com.app.argo.domain.models.response.services.ServicesResponse

/**
 * Arguments are positional, so their order must match the ServicesResponse constructor.
 */
fun ServicesResponseDto.toDomain(): ServicesResponse =
    ServicesResponse(
        count,
        next,
        previous,
        results.toDomain()
    )
