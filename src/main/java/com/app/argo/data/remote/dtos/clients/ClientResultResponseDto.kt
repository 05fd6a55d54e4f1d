/*
 * Holds one client as read from JSON by Gson, mapping the snake_case name keys onto camelCase
 * properties, with nested units.
 */
package com.app.argo.data.remote.dtos.clients

import com.google.gson.annotations.SerializedName
import com.app.argo.data.remote.dtos.client_chat.UnitResponseDto

data class ClientResultResponseDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("units")
    val units: List<UnitResponseDto>
)
