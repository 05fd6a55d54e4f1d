package com.app.argo.domain.models.response.client_chat

/** A client in the employee's client search, with the chat room the client has, if any. */
data class ClientsChats(
    val id: Int,
    val room_id: Int,
    val first_name: String,
    val last_name: String,
    val units: List<Unit>?,
    val unread_message_count: Int
)

data class ClientsChatsResponse(
    val count: Int,
    val results: List<ClientsChats>
)
