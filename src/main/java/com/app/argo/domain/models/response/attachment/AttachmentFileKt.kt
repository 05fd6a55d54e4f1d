/*
 * Maps a chat File to an AttachmentFile, turning a null size into an empty string; name stays at
 * its default.
 */
@file:JvmName("AttachmentFileKt")

package com.app.argo.domain.models.response.attachment

import com.app.argo.domain.models.response.chat.File

fun File.toAttachmentFile() = AttachmentFile(
    id = id,
    url = url,
    size = size ?: "",
    downloadProgressFile = downloadProgressFile,
    downloadStatus = downloadStatus,
    file = file
)
