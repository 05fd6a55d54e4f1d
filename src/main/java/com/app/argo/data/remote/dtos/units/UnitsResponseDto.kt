package com.app.argo.data.remote.dtos.units

import com.google.gson.annotations.SerializedName as b_2

/**
 * next and previous are nullable, while count and total are separate required ints.
 */
data class UnitsResponseDto(
    @b_2("count")
    val count: Int,
    @b_2("next")
    val next: String?,
    @b_2("previous")
    val previous: String?,
    @b_2("results")
    val results: List<UnitResultResponseDto>,
    @b_2("total")
    val total: Int
)
