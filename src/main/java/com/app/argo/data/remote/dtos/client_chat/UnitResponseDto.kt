package com.app.argo.data.remote.dtos.client_chat

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each b_2 annotation string repeats its property name exactly.
 */
data class UnitResponseDto(
    @b_2("id")
    val id: Int,
    @b_2("name")
    val name: String
)
