/*
 * Describes one searched room: its room and client ids, two unread counters, participants, the
 * client name in two spellings, and a unit list that may be null.
 */
package com.app.argo.data.remote.dtos.websocket

import com.app.argo.data.remote.dtos.chat.ParticipantsDto
import com.app.argo.data.remote.dtos.client_chat.UnitResponseDto

class SearchedRooms(
    val room_id: Int,
    val unread_message_count: Int,
    val participants: List<ParticipantsDto>,
    val client_name: String,
    val clientName: String,
    val units: List<UnitResponseDto>?,
    val unread: Int,
    val client_id: Int
)
