/*
 * Holds the id and url returned for one sent file.
 */
package com.app.argo.domain.models.response.send_file

data class SendFileResponse(
    val id: Int,
    val url: String
)
