package com.app.argo.domain.models.response.client_chat

import com.app.argo.domain.models.response.chat.Participants

/** A chat room as the chat socket lists it (`clients/rooms`, `employees/rooms`). */
data class Rooms(
    val room_id: Int,
    val unread_message_count: Int,
    val participants: List<Participants>,
    val client: Client
) {
    data class Client(
        val id: Int,
        val first_name: String,
        val last_name: String,
        val units: List<Unit>?
    )
}
