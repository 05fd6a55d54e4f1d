/*
 * Summarises chats with a mutable type label, an unread chat count and a list of rooms.
 */
package com.app.argo.domain.models.response.chat

import com.app.argo.domain.models.response.client_chat.Rooms

data class InfoChat(
    var type: String,
    val unread_chat_count: Int,
    val rooms: List<Rooms>
)
