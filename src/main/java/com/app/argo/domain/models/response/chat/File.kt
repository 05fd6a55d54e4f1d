/*
 * Describes a chat attachment; its mutable fields track download progress, download status and the
 * local file.
 */
package com.app.argo.domain.models.response.chat

import com.app.argo.domain.enums.LoadStatus

data class File(
    val id: Int,
    val url: String,
    var size: String?,
    var downloadProgressFile: Int = 0,
    var downloadStatus: LoadStatus?= LoadStatus.NONE,
    var file: java.io.File? = null)
