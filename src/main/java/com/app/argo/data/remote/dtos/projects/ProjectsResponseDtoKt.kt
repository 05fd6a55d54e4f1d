/*
 * Maps the paginated projects response DTO to its domain model, copying paging fields unchanged.
 */
@file:JvmName("ProjectsResponseDtoKt")

package com.app.argo.data.remote.dtos.projects

import com.app.argo.domain.models.response.projects.ProjectsResponse

/**
 * Results go through the per-item list mapper, keeping their order.
 */
fun ProjectsResponseDto.toDomain(): ProjectsResponse = ProjectsResponse(
    count = count,
    next = next,
    previous = previous,
    results = results.toDomain(),
    total = total
)
