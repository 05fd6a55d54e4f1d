/*
 * Describes one chat room with its id, unread message count, participants and client name.
 */
package com.app.argo.domain.models.response.chat

data class ChatRoomResponse(
    val room_id: Int,
    val unread_message_count: Int,
    val participants: List<Participants>,
    val client_name: String? ="",
)
