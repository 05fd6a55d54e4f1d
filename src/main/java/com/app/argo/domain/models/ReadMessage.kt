/*
 * Payload marking a message read by id, type preset to READ_MESSAGE.
 */
package com.app.argo.domain.models

import com.app.argo.domain.enums.MessageType

data class ReadMessage(
    val type: String = MessageType.READ_MESSAGE.string,
    val id: Int,
)
