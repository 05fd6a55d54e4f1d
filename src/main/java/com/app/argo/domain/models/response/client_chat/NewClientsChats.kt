package com.app.argo.domain.models.response.client_chat

/** A client without a chat yet, offered when an employee starts a new chat. */
data class NewClientsChats(
    val id: Int,
    val room_id: Int,
    val full_name: String,
    val units: List<Unit>?,
    val unread: Int,
    val client_id: Int
)

data class NewClientsChatsResponse(
    val count: Int,
    val results: List<NewClientsChats>
)
