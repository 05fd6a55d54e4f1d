/*
 * Maps a domain room-creation request to its network DTO by copying the client id unchanged; Java
 * callers see the function in class CreateRoomWithClientRequestDtoKt.
 */
@file:JvmName("CreateRoomWithClientRequestDtoKt")

package com.app.argo.data.remote.requests

import com.app.argo.domain.models.requests.CreateRoomWithClientRequest

fun CreateRoomWithClientRequest.fromDomain(): CreateRoomWithClientRequestDto {
    return CreateRoomWithClientRequestDto(client = this.client)
}
