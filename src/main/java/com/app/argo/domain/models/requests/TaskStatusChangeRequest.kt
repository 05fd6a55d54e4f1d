/*
 * Status change request whose isShowDetailsToClient defaults to false and whose files is a list of
 * BackgroundFile ids.
 */
package com.app.argo.domain.models.requests

data class TaskStatusChangeRequest(
    val comment: String,
    val newStatus: String,
    val isShowDetailsToClient: Boolean = false,
    val files: List<BackgroundFile>
)
