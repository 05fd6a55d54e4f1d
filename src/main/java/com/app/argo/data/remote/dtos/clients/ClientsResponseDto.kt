/*
 * One page of the clients list from JSON: count, nullable next and previous strings, the page's
 * results, and a total.
 */
package com.app.argo.data.remote.dtos.clients

import com.google.gson.annotations.SerializedName

data class ClientsResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<ClientResultResponseDto>,
    @SerializedName("total")
    val total: Int
)
