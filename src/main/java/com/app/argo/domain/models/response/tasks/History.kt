/*
 * Records one status change with its author, old and new status, creation string, and optional
 * comment and files.
 */
package com.app.argo.domain.models.response.tasks

data class History(
    val author: HistoryAuthor,
    val newStatus: String,
    val oldStatus: String,
    val comment: String?,
    val createdAt: String,
    val files: List<HistoryFile>?,
)
