/*
 * Sends chat text with the SEND_MESSAGE type plus integer ids in background_files.
 */
package com.app.argo.domain.models

import com.app.argo.domain.enums.MessageType

data class SendMessageWithAttachments(
    val text: String,
    val type: String = MessageType.SEND_MESSAGE.string,
    val background_files: List<Int>
)
