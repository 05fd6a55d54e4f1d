/*
 * Pairs a list of chat Message objects with a separate integer count.
 */
package com.app.argo.domain.models.response.chat

data class ChatMessageResponse (
    val count: Int,
    val results: List<Message>
)
