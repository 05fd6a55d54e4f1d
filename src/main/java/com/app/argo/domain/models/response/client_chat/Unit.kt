package com.app.argo.domain.models.response.client_chat

/** A client's unit (flat, office) as chats and client lists show it. */
data class Unit(
    val id: Int,
    val name: String
)
