/*
 * Models a file by id, url and size text, with mutable download progress and status and an
 * optional local File.
 */
package com.app.argo.domain.models.response.attachment

import com.app.argo.domain.enums.LoadStatus
import java.io.File

data class AttachmentFile(
    val id: Int,
    val url: String,
    val size: String,
    var downloadProgressFile: Int = 0,
    var downloadStatus: LoadStatus? = LoadStatus.NONE,
    var file: File? = null,
    val name: String = "")
