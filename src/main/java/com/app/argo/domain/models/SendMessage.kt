/*
 * Payload sending chat text, type preset to SEND_MESSAGE's string.
 */
package com.app.argo.domain.models

import com.app.argo.domain.enums.MessageType

data class SendMessage(
    val text: String,
    val type: String = MessageType.SEND_MESSAGE.string
)
