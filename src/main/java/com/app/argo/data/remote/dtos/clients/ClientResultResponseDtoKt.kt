/*
 * Converts client DTOs into domain clients, one at a time or as a whole list; units go through the
 * imported client_chat list mapper.
 */
@file:JvmName("ClientResultResponseDtoKt")

package com.app.argo.data.remote.dtos.clients

import com.app.argo.data.remote.dtos.client_chat.toDomain
import com.app.argo.domain.models.response.clients.ClientResultResponse

fun ClientResultResponseDto.toDomain(): ClientResultResponse {
    return ClientResultResponse(
        id = id,
        firstName = firstName,
        lastName = lastName,
        units = units.toDomain()
    )
}

fun List<ClientResultResponseDto>.toDomain(): List<ClientResultResponse> {
    return map {
        ClientResultResponse(
            id = it.id,
            firstName = it.firstName,
            lastName = it.lastName,
            units = it.units.toDomain()
        )
    }
}
