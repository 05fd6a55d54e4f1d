/*
 * Paged building list envelope: next and previous are nullable strings, results holds
 * BuildingResultResponseDto items, and count and total are separate integers.
 */
package com.app.argo.data.remote.dtos.buildings

import com.google.gson.annotations.SerializedName

data class BuildingsResponseDto(
    @field:SerializedName("count")
    val count: Int,
    @field:SerializedName("next")
    val next: String?,
    @field:SerializedName("previous")
    val previous: String?,
    @field:SerializedName("results")
    val results: List<BuildingResultResponseDto>,
    @field:SerializedName("total")
    val total: Int
)
