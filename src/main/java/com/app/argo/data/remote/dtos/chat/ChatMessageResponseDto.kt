/*
 * Holds a message count alongside the list of chat message records.
 */
package com.app.argo.data.remote.dtos.chat

data class ChatMessageResponseDto(
    val count: Int,
    val results: List<MessageDto>
)
