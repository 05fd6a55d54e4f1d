/*
 * Converts a chat message into the domain Message, which is named by its full path, converting
 * each attachment in order and copying the online flag as it is currently set.
 */
package com.app.argo.data.remote.dtos.chat

fun MessageDto.toDomain(): com.app.argo.domain.models.response.chat.Message {
    return com.app.argo.domain.models.response.chat.Message(
        id = id,
        author_id = author_id,
        author_name = author_name,
        role = role,
        text = text,
        created_at = created_at,
        is_read = is_read,
        files = files.map {it.toDomain()},
        online = online
    )
}
