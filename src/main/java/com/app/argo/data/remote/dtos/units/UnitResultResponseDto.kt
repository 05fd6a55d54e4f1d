package com.app.argo.data.remote.dtos.units

import com.google.gson.annotations.SerializedName as b_2

import com.app.argo.data.remote.dtos.buildings.BuildingUnitDto

/**
 * building is non-null, so every unit result carries its building.
 */
data class UnitResultResponseDto(
    @b_2("id")
    val id: Int,
    @b_2("name")
    val name: String,
    @b_2("building")
    val building: BuildingUnitDto
)
