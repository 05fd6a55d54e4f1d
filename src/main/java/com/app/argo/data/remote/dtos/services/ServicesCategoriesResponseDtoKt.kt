/*
 * Maps a category page DTO to its domain model, keeping the paging fields as they are.
 */
package com.app.argo.data.remote.dtos.services

import com.app.argo.domain.models.response.services.ServicesCategoriesResponse

fun ServicesCategoriesResponseDto.toDomain(): ServicesCategoriesResponse =
    ServicesCategoriesResponse(
        count = this.count,
        next = this.next,
        previous = this.previous,
        results = this.results.toDomain()
    )
