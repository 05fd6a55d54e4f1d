/*
 * Describes the paged service types response as Gson deserializes it.
 */
package com.app.argo.data.remote.dtos.payments

import com.google.gson.annotations.SerializedName

data class ServiceTypesResponseDto(
    @field:SerializedName("count")
    val count: Int,
    @field:SerializedName("next")
    val next: String?,
    @field:SerializedName("previous")
    val previous: String?,
    @field:SerializedName("results")
    val results: List<ServiceTypeResultResponseDto>
)
