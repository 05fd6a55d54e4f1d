/*
 * Network-side shape of a new client chat entry, including client and room ids.
 */
package com.app.argo.data.remote.dtos.client_chat

data class NewClientsChatsDto (
    val id: Int,
    val first_name: String,
    val last_name: String,
    val units : List<UnitResponseDto>?,
    val unread: Int,
    val client_id: Int,
    val room_id: Int,
)
