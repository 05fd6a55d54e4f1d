/*
 * Turns the paged new-chat response into its domain form, keeping the count and converting each
 * entry.
 */
@file:JvmName("NewClientsChatsResponseDtoKt")

package com.app.argo.data.remote.dtos.client_chat

import com.app.argo.domain.models.response.client_chat.NewClientsChatsResponse

fun NewClientsChatsResponseDto.toDomain() : NewClientsChatsResponse {
    return NewClientsChatsResponse(
        count = count,
        results = results.map { it.toDomain() }
    )
}
