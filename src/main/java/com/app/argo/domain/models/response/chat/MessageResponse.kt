/*
 * Pairs a single chat Message with a string type label.
 */
package com.app.argo.domain.models.response.chat

data class MessageResponse(
    val type: String,
    val message: Message
)
