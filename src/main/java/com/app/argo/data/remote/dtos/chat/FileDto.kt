/*
 * Describes a chat attachment by id, url and size, plus mutable local download state: the
 * progress, the load status and the downloaded file.
 */
package com.app.argo.data.remote.dtos.chat

import com.app.argo.domain.enums.LoadStatus

import java.io.File

data class FileDto(
        val id: Int,
        val url: String,
        var size: String?,
        var downloadProgressFile: Int = 0,
        var downloadStatus: LoadStatus? = LoadStatus.NONE,
        var file: File? = null,
) {
}
