package com.app.argo.data.remote.dtos.client_retrieve

import com.google.gson.annotations.SerializedName as b_2

/**
 * UsageDto reuses this shape for both its project and its building.
 */
data class ProjectDto(
    @b_2("id")
    val id: Int,
    @b_2("name")
    val name: String
)
