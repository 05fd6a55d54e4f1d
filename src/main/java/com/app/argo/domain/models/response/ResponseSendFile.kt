/*
 * Holds a send-file result: a success flag and optional data, both required at construction.
 */
package com.app.argo.domain.models.response

import com.app.argo.domain.models.response.send_file.SendFileResponse

data class ResponseSendFile(
    val status: Boolean,
    val data: SendFileResponse?
)
