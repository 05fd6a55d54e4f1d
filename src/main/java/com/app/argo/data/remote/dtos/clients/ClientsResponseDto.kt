package com.app.argo.data.remote.dtos.clients

import com.google.gson.annotations.SerializedName as b_2

/**
 * Page of clients; next and previous are nullable and are passed on to the domain model as they
 * are.
 */
data class ClientsResponseDto(
    @b_2("count")
    val count: Int,
    @b_2("next")
    val next: String?,
    @b_2("previous")
    val previous: String?,
    @b_2("results")
    val results: List<ClientResultResponseDto>,
    @b_2("total")
    val total: Int
)
