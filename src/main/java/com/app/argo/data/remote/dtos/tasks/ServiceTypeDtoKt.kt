/*
 * Copies a service type's name and value unchanged into the domain ServiceType.
 */
@file:JvmName("ServiceTypeDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.ServiceType

fun ServiceTypeDto.toDomain(): ServiceType = ServiceType(
    name = this.name,
    value = this.value
)
