@file:JvmName("ProjectResultResponseDtoKt")

package com.app.argo.data.remote.dtos.projects

import com.app.argo.domain.models.response.projects.ProjectResultResponse

/**
 * Маппер из DTO в доменную модель.
 */
fun ProjectResultResponseDto.toDomain(): ProjectResultResponse = ProjectResultResponse(
    id = id,
    name = name,
    isEmpty = isEmpty
)

/**
 * Маппер для списка.
 */
fun List<ProjectResultResponseDto>.toDomain(): List<ProjectResultResponse> =
    map { it.toDomain() }
