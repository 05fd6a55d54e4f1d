/*
 * Maps a chat message response to its domain form, keeping the count unchanged and converting each
 * message in list order.
 */
package com.app.argo.data.remote.dtos.chat

import com.app.argo.domain.models.response.chat.ChatMessageResponse

fun ChatMessageResponseDto.toDomain(): ChatMessageResponse {
    return ChatMessageResponse(
        count = count,
        results = results.map { it.toDomain() }
    )
}
