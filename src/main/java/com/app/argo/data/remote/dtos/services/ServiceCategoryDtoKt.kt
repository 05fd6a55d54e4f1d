/*
 * Maps service category DTOs, singly or in lists, to domain ServiceCategory objects, copying each
 * field.
 */
@file:JvmName("ServiceCategoryDtoKt")

package com.app.argo.data.remote.dtos.services

import com.app.argo.domain.models.response.services.ServiceCategory

// ==== Маппер DTO -> Domain ====
fun ServiceCategoryDto.toDomain(): ServiceCategory =
    ServiceCategory(
        id = id,
        name = name,
        shortDescription = shortDescription,
        order = order
    )

/**
 * Order and size are kept; an empty input list yields an empty list.
 */
fun List<ServiceCategoryDto>.toDomain(): List<ServiceCategory> = map { it.toDomain() }
