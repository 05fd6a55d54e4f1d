@file:JvmName("UnitResultResponseDtoKt")

package com.app.argo.data.remote.dtos.units

import com.app.argo.data.remote.dtos.buildings.toDomain
import com.app.argo.domain.models.response.units.UnitResultResponse

fun UnitResultResponseDto.toDomain() = UnitResultResponse(
    id = id,
    name = name,
    building = building.toDomain(),
)

/**
 * Builds each element inline, so order and size are kept and an empty list yields an empty list.
 */
fun List<UnitResultResponseDto>.toDomain() = map {
    UnitResultResponse(
        id = it.id,
        name = it.name,
        building = it.building.toDomain()
    )
}
