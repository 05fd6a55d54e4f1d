/*
 * Maps a chat participant to its domain form, copying the user id and the online flag.
 */
package com.app.argo.data.remote.dtos.chat

import com.app.argo.domain.models.response.chat.Participants

fun ParticipantsDto.toDomain(): Participants {
    return Participants(
        user_id = user_id,
        is_online = is_online
    )
}
