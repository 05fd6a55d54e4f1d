/*
 * Request item holding one background file id, listed in the files of TaskStatusChangeRequest.
 */
package com.app.argo.domain.models.requests

data class BackgroundFile(
    val backgroundFileId: Int
)
