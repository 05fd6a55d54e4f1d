/*
 * Converts a client chat DTO into the domain ClientsChats, passing fields through in constructor
 * order and converting each unit.
 */
@file:JvmName("ClientsChatsDtoKt")

package com.app.argo.data.remote.dtos.client_chat

import com.app.argo.domain.models.response.client_chat.ClientsChats

fun ClientsChatsDto.toDomain() : ClientsChats {
    return ClientsChats(
        id,
        room_id,
        first_name,
        last_name,
        units?.let {
            // A null units list stays null, while an empty list maps to empty.
            it.map {unit ->
                unit.toDomain()
            }
        },
        unread_message_count
    )
}
