package com.app.argo.data.remote.dtos.auth

import com.google.gson.annotations.SerializedName as JsonName

/**
 * next and previous may be null; results is required but may be empty.
 */
data class PublicResponseDto(
    @JsonName("count")
    val count: Int,
    @JsonName("next")
    val next: String?,
    @JsonName("previous")
    val previous: String?,
    @JsonName("results")
    val results: List<PublicTypesResponseDto>
)
