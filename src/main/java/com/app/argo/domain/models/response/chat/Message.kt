/*
 * One chat message with its author, text, read state and attached files; role and online can be
 * reassigned.
 */
package com.app.argo.domain.models.response.chat

data class Message(
    val id: Int,
    val author_id: Int,
    val author_name: String,
    var role: String,
    val text: String,
    val created_at: String,
    val is_read: Boolean,
    val files: List<File>,
    var online: Boolean = false
)
