package app.tasks

import com.app.argo.domain.models.TaskStatus

/**
 * One status change in a task's history: the comment, when it happened, the new status and the
 * urls of the files sent with it.
 */
data class TaskHistoryItem(
    val text: String,
    val date: String,
    val status: TaskStatus,
    val files: List<String>?,
)
