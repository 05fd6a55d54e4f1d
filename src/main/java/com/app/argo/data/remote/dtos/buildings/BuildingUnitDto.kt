package com.app.argo.data.remote.dtos.buildings

import com.google.gson.annotations.SerializedName as b_2

import com.app.argo.data.remote.dtos.client_retrieve.ProjectDto

/**
 * Same keys as BuildingResultResponseDto but with a Long id, mapped to BuildingUnit.
 */
data class BuildingUnitDto(
    @field:b_2("id")
    val id: Long,
    @field:b_2("name")
    val name: String,
    @field:b_2("project")
    val project: ProjectDto
)
