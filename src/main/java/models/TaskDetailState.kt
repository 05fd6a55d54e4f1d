package models

import app.tasks.Task
import app.tasks.TaskHistoryItem

/**
 * What the task detail screen shows: the task, the urls of its attachments and its history.
 */
data class TaskDetailState(
    val isSuccess: Boolean,
    val task: Task?,
    val attachments: List<String>,
    val taskHistory: List<TaskHistoryItem>,
)
