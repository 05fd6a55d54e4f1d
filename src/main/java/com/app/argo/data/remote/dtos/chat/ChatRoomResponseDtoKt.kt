/*
 * Maps a chat room to its domain form by copying the room id, unread count and client name and
 * converting each participant in order; a null client name passes through as null.
 */
package com.app.argo.data.remote.dtos.chat

import com.app.argo.domain.models.response.chat.ChatRoomResponse

fun ChatRoomResponseDto.toDomain(): ChatRoomResponse {
    return ChatRoomResponse(
        room_id = room_id,
        unread_message_count = unread_message_count,
        participants = participants.map { it.toDomain() },
        client_name = client_name,
    )
}
