/*
 * Holds a count, nullable next and previous strings, and the list of public entries, each bound by
 * its JSON key.
 */
package com.app.argo.data.remote.dtos.auth

import com.google.gson.annotations.SerializedName

data class PublicResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<PublicTypesResponseDto>
)
