/*
 * Gson model of one status-change entry: its author, old and new status, optional comment,
 * timestamp string and attached files.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

data class HistoryDto(
    @SerializedName("author")
    val author: HistoryAuthorDto,
    @SerializedName("new_status")
    val newStatus: String,
    @SerializedName("old_status")
    val oldStatus: String,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("files")
    val files: List<HistoryFileDto>?
)
