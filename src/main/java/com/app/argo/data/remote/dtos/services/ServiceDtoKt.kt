/*
 * Converts service DTOs, one at a time or as lists, into domain Service objects.
 */
@file:JvmName("ServiceDtoKt")

package com.app.argo.data.remote.dtos.services

import com.app.argo.domain.models.response.services.Service

/**
 * initialAmount is parsed as a float and truncated, so "12.9" becomes 12; text that cannot be
 * parsed becomes 0.
 */
fun ServiceDto.toDomain() =
    Service(id, name, shortDescription, initialAmount.toFloatOrNull()?.toInt() ?: 0, category, imageForList, order)

fun List<ServiceDto>.toDomain() = map { it.toDomain() }
