/*
 * Payload for entering a chat room, type preset to ENTER_ROOM's string.
 */
package com.app.argo.domain.models

import com.app.argo.domain.enums.MessageType

data class EnterRoom(
    val type: String = MessageType.ENTER_ROOM.string,
    val room: Int
)
