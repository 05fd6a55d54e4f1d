/*
 * Flattens the two chat-list shapes, Rooms (client nested) and ClientsChats (client fields
 * inline), into one IRoom, so screens can show either the same way.
 */
package com.app.argo.domain.models.response

import com.app.argo.domain.models.response.client_chat.ClientsChats
import com.app.argo.domain.models.response.client_chat.Rooms
import com.app.argo.domain.models.response.client_chat.Unit

data class IRoom(
    val unread: Int,
    val clientName: String?,
    val units: List<Unit>?,
    val room_id: Int,
    val client_id: Int
)

fun Rooms.toIRoom(): IRoom = IRoom(
    unread = unread_message_count,
    clientName = String.format("%s %s", client.first_name, client.last_name),
    units = client.units,
    room_id = room_id,
    client_id = client.id
)

/**
 * clientName is nullable, but both mappers always fill it with the first and last names joined by
 * a space.
 */
fun ClientsChats.toIRoom(): IRoom = IRoom(
    unread = unread_message_count,
    clientName = String.format("%s %s", first_name, last_name),
    units = units,
    room_id = room_id,
    client_id = id
)
