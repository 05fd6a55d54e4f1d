/*
 * Turns the paged chat response into its domain form, keeping the count and converting each entry
 * individually.
 */
@file:JvmName("ClientsChatsResponseDtoKt")

package com.app.argo.data.remote.dtos.client_chat

import com.app.argo.domain.models.response.client_chat.ClientsChatsResponse

fun ClientsChatsResponseDto.toDomain() : ClientsChatsResponse {
    return ClientsChatsResponse(
        count = count,
        results = results.map { it.toDomain() }
    )
}
