package app.issues.model

import com.app.argo.domain.models.TaskStatus

/**
 * One status change of a client's request: the comment, when it happened, the new status and the
 * urls of the files sent with it.
 */
data class IssueHistoryItem(
    val text: String,
    val date: String,
    val status: TaskStatus,
    val files: List<String>,
)
