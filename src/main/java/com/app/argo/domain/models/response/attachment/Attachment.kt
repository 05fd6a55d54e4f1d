/*
 * Describes one attachment by name, size, Uri, mime type and path, with mutable load and error
 * flags; every instance gets a random UUID id unless given one.
 */
package com.app.argo.domain.models.response.attachment

import android.net.Uri
import com.app.argo.common.extensions.isImageUrl
import java.util.UUID

data class Attachment(
    val id: String = UUID.randomUUID().toString(),
    var idFile: Int? = null,
    val nameFile: String,
    val sizeFile: Long,
    val uri: Uri,
    val mimeType: String?,
    val path: String,
    var progressLoad: Int = 0,
    var isLoad: Boolean = false,
    var error: Boolean = false,
    var downloadError: Boolean = false
) {
    /**
     * A null mime type gives false, not null.
     */
    fun isImage() = mimeType?.isImageUrl() == true
}
