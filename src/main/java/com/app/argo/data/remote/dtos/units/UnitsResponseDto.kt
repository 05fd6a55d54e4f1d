/*
 * Gson shape of one page of units: a count, nullable next and previous strings, the unit results
 * and a total.
 */
package com.app.argo.data.remote.dtos.units

import com.google.gson.annotations.SerializedName

data class UnitsResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<UnitResultResponseDto>,
    @SerializedName("total")
    val total: Int
)
