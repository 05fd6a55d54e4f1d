@file:JvmName("BuildingUnitDtoKt")

package com.app.argo.data.remote.dtos.buildings

import com.app.argo.data.remote.dtos.client_retrieve.toDomain
import com.app.argo.domain.models.response.buildings.BuildingUnit

/**
 * Positional arguments, so the BuildingUnit parameter order must stay id, name, project.
 */
fun BuildingUnitDto.toDomain() = BuildingUnit(
    id,
    name,
    project.toDomain()
)
