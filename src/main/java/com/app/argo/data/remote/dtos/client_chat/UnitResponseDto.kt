package com.app.argo.data.remote.dtos.client_chat

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName annotation string repeats its property name exactly.
 */
data class UnitResponseDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
