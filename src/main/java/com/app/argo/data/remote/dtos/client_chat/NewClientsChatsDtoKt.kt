/*
 * Converts a new client chat DTO to the domain model, merging both names into one string and
 * converting units.
 */
@file:JvmName("NewClientsChatsDtoKt")

package com.app.argo.data.remote.dtos.client_chat

import com.app.argo.domain.models.response.client_chat.NewClientsChats

fun NewClientsChatsDto.toDomain() : NewClientsChats {
    // The name fields are joined first then last with a comma and space, so "Ann" and "Lee" become
    // "Ann, Lee".
    return NewClientsChats(
        id = id,
        room_id = room_id,
        full_name = String.format("%s, %s",first_name, last_name),
        units = units?.let {
            it.map {unit ->
                unit.toDomain()
            }
        },
        unread = unread,
        client_id = client_id

    )
}
