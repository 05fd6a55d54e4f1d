package com.app.argo.data.remote.dtos.buildings

import com.google.gson.annotations.SerializedName as b_2

import com.app.argo.data.remote.dtos.client_retrieve.ProjectDto

/**
 * The id here is an Int, unlike the Long ids in BuildingDto and BuildingUnitDto.
 */
data class BuildingResultResponseDto(
    @field:b_2("id")
    val id: Int,
    @field:b_2("name")
    val name: String,
    @field:b_2("project")
    val project: ProjectDto
)
