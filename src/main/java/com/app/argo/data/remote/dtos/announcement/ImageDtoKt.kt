/*
 * Copies an image DTO's id and URL into the domain Image.
 */
@file:JvmName("ImageDtoKt")

package com.app.argo.data.remote.dtos.announcement

import com.app.argo.domain.models.response.announcement.Image

fun ImageDto.toDomain(): Image = Image(
    id = this.id,
    url = this.url
)
