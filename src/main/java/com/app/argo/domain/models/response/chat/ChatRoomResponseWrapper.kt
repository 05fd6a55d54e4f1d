/*
 * Wraps an optional ChatRoomResponse with a status flag, defaulting to false and null.
 */
package com.app.argo.domain.models.response.chat

data class ChatRoomResponseWrapper(
    val status: Boolean = false,
    val data: ChatRoomResponse? = null
)
