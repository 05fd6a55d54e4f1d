package com.app.argo.data.remote.dtos.buildings

import com.google.gson.annotations.SerializedName as b_2

/**
 * next and previous may be null, for example on the first or last page.
 */
data class BuildingsResponseDto(
    @field:b_2("count")
    val count: Int,
    @field:b_2("next")
    val next: String?,
    @field:b_2("previous")
    val previous: String?,
    @field:b_2("results")
    val results: List<BuildingResultResponseDto>,
    @field:b_2("total")
    val total: Int
)
