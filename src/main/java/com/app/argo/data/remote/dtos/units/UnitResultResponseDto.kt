/*
 * Gson shape of one unit result: an integer id, a name and its nested building unit object.
 */
package com.app.argo.data.remote.dtos.units

import com.google.gson.annotations.SerializedName

import com.app.argo.data.remote.dtos.buildings.BuildingUnitDto

data class UnitResultResponseDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("building")
    val building: BuildingUnitDto
)
