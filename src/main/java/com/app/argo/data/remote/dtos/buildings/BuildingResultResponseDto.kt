/*
 * Building payload record carrying a nested ProjectDto; its id is an Int, whereas BuildingDto and
 * BuildingUnitDto use Long.
 */
package com.app.argo.data.remote.dtos.buildings

import com.google.gson.annotations.SerializedName

import com.app.argo.data.remote.dtos.client_retrieve.ProjectDto

data class BuildingResultResponseDto(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("project")
    val project: ProjectDto
)
