/*
 * Describes a chat room with its unread count, its participants and an optional client name, which
 * defaults to empty.
 */
package com.app.argo.data.remote.dtos.chat

data class ChatRoomResponseDto (
    val room_id: Int,
    val unread_message_count: Int,
    val participants: List<ParticipantsDto>,
    val client_name: String? = "",
)
