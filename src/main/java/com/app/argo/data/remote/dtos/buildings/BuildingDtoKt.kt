/*
 * Maps BuildingDto to the domain Building, passing id and name positionally.
 */
@file:JvmName("BuildingDtoKt")

package com.app.argo.data.remote.dtos.buildings

import com.app.argo.domain.models.response.tasks.Building

fun BuildingDto.toDomain() = Building(
    id,
    name
)
