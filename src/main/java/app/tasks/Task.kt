package app.tasks

import com.app.argo.domain.models.TaskStatus

/**
 * A task as the employee screens show it (list rows, detail, status sheet); built from the
 * server's task by TaskMappers.mapTask. The names of people and places are already joined into
 * display strings.
 */
data class Task(
    val id: Long,
    val title: String,
    val description: String,
    val status: TaskStatus,
    val date: String,
    val executors: List<String>?,
    val client: String,
    val project: String,
    val building: String,
    val unit: String,
    /**
     * The service type's translation key; null when the task has no service type.
     */
    val type: String?,
    /**
     * The price with two decimals; null when the task has no price.
     */
    val amount: String?,
    val isInformNotification: Boolean,
    /**
     * True for a task assigned to this employee, who may then change its status without write
     * access to all tasks.
     */
    val actionsAllowed: Boolean,
)
