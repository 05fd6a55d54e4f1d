/*
 * Turns a list of chat File entries into AttachmentFile objects, one per entry, in the same order.
 */
@file:JvmName("FileKt")

package com.app.argo.domain.models.response.chat

import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.models.response.attachment.AttachmentFile

fun List<File>.toFile(): List<AttachmentFile> {
    val list = mutableListOf<AttachmentFile>()
    this.forEach {
        val file = AttachmentFile(
            id = it.id,
            url = it.url,
            size = it.size ?: "",
            downloadProgressFile = it.downloadProgressFile,
            downloadStatus = it.downloadStatus ?: LoadStatus.NONE,
            file = it.file
        )

        list.add(file)
    }
    return list
}
