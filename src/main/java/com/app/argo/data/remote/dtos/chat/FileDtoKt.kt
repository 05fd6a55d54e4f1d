/*
 * Copies each field of an attachment, download state included, into the domain File type, which is
 * a different type from java.io.File.
 */
package com.app.argo.data.remote.dtos.chat

import com.app.argo.domain.models.response.chat.File

fun FileDto.toDomain(): File {
    return File(
        id = id,
        url = url,
        size = size,
        downloadProgressFile = downloadProgressFile,
        downloadStatus =  downloadStatus,
        file =  file
    )
}
