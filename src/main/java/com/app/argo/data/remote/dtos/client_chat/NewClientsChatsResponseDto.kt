/*
 * Paged wrapper holding a total count and new client chat entries.
 */
package com.app.argo.data.remote.dtos.client_chat

data class NewClientsChatsResponseDto (
    val count : Int,
    val results: List<NewClientsChatsDto>
)
