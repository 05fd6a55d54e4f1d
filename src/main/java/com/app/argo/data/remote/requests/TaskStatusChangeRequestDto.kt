/*
 * Task status-change body with comment, new status, client-visibility flag and background files
 * under explicit JSON keys; the flag's false default only applies to callers that omit it.
 */
package com.app.argo.data.remote.requests

import com.google.gson.annotations.SerializedName

data class TaskStatusChangeRequestDto(
    @SerializedName("comment")
    val comment: String,
    @SerializedName("new_status")
    val newStatus: String,
    @SerializedName("is_show_details_to_client")
    val isShowDetailsToClient: Boolean = false,
    @SerializedName("files")
    val files: List<BackgroundFileDto>
)
