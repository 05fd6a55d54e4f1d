package com.app.argo.data.remote.dtos.payments

import com.google.gson.annotations.SerializedName as b_2

/**
 * next and previous are nullable, so missing page links are allowed.
 */
data class ServiceTypesResponseDto(
    @field:b_2("count")
    val count: Int,
    @field:b_2("next")
    val next: String?,
    @field:b_2("previous")
    val previous: String?,
    @field:b_2("results")
    val results: List<ServiceTypeResultResponseDto>
)
