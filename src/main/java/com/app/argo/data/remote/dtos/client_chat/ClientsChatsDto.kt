/*
 * Network-side shape of one client chat entry with its unit list.
 */
package com.app.argo.data.remote.dtos.client_chat

data class ClientsChatsDto (
    val id: Int,
    val room_id: Int,
    val first_name : String,
    val last_name: String,
    val units : List<UnitResponseDto>?,
    val unread_message_count: Int,
)
