/*
 * Pairs a participant's user id with whether that user is online.
 */
package com.app.argo.data.remote.dtos.chat

data class ParticipantsDto(
    val user_id: Int,
    val is_online: Boolean,
)
