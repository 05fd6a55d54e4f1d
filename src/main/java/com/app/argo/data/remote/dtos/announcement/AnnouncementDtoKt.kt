/*
 * Converts an announcement DTO to its domain model field by field, and leaves absent images null
 * rather than converting them.
 */
@file:JvmName("AnnouncementDtoKt")

package com.app.argo.data.remote.dtos.announcement

import com.app.argo.domain.models.response.announcement.Announcement

fun AnnouncementDto.toDomain(): Announcement = Announcement(
    content = this.content,
    defaultImage = this.defaultImage?.toDomain(),
    time = this.time,
    id = this.id,
    image = this.image?.toDomain(),
    title = this.title
)
