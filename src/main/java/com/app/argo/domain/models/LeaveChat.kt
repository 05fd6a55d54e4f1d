/*
 * Payload for leaving chat, holding only the preset LEAVE_CHAT type string.
 */
package com.app.argo.domain.models

import com.app.argo.domain.enums.MessageType

data class LeaveChat(
    val type: String = MessageType.LEAVE_CHAT.string,
)
