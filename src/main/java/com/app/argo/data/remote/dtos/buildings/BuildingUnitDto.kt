/*
 * Building unit payload with a Long id, a name and a nested ProjectDto; JSON keys come from the
 * SerializedName annotations.
 */
package com.app.argo.data.remote.dtos.buildings

import com.google.gson.annotations.SerializedName

import com.app.argo.data.remote.dtos.client_retrieve.ProjectDto

data class BuildingUnitDto(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("project")
    val project: ProjectDto
)
