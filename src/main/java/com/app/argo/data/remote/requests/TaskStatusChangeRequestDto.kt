package com.app.argo.data.remote.requests

import com.google.gson.annotations.SerializedName as b_2

/**
 * isShowDetailsToClient defaults to false; files is required but may be empty.
 */
data class TaskStatusChangeRequestDto(
    @b_2("comment")
    val comment: String,
    @b_2("new_status")
    val newStatus: String,
    @b_2("is_show_details_to_client")
    val isShowDetailsToClient: Boolean = false,
    @b_2("files")
    val files: List<BackgroundFileDto>
)
