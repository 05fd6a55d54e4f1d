package com.app.argo.data.remote.dtos.clients

import com.google.gson.annotations.SerializedName as b_2
import com.app.argo.data.remote.dtos.client_chat.UnitResponseDto

/**
 * One client entry of a clients page, holding the client's units as UnitResponseDto items.
 */
data class ClientResultResponseDto(
    @b_2("id")
    val id: Int,
    @b_2("first_name")
    val firstName: String,
    @b_2("last_name")
    val lastName: String,
    @b_2("units")
    val units: List<UnitResponseDto>
)
