/*
 * Describes one chat message with its author, role, text, creation time, read flag and
 * attachments; the online flag is mutable and defaults to false.
 */
package com.app.argo.data.remote.dtos.chat

data class MessageDto(
        val id: Int,
        val author_id: Int,
        val author_name: String,
        val role: String,
        val text: String,
        val created_at: String,
        val is_read: Boolean,
        val files: List<FileDto>,
        var online: Boolean = false,
)
