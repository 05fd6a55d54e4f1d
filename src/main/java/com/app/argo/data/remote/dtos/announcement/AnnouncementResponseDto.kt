/*
 * Holds a list of announcements alongside the count the server sends.
 */
package com.app.argo.data.remote.dtos.announcement

data class AnnouncementResponseDto(
    val count: Int,
    val results: List<AnnouncementDto>
)
