@file:JvmName("AnnouncementResponseDtoKt")

package com.app.argo.data.remote.dtos.announcement

import com.app.argo.domain.models.response.announcement.AnnouncementResponse

/**
 * map keeps the order of results; an empty list gives an empty list.
 */
fun AnnouncementResponseDto.toDomain(): AnnouncementResponse = AnnouncementResponse(
    count = this.count,
    results = this.results.map { it.toDomain() }
)
