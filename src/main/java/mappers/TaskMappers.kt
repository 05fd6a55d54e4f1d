package mappers

import app.tasks.Task
import app.tasks.TaskHistoryItem
import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.models.response.tasks.History
import com.app.argo.domain.models.response.tasks.Task as TaskResponse

/**
 * Turns the server's tasks and history entries into the models the task screens show.
 */
object TaskMappers {

    fun mapTask(task: TaskResponse): Task = Task(
        id = task.id,
        title = task.name,
        description = task.description ?: "",
        status = mapStatus(task.status),
        date = task.createdAt,
        executors = task.performer?.mapNotNull { it?.let { v -> "${v.firstName} ${v.lastName}" } },
        client = task.client?.let { "${it.firstName} ${it.lastName}" } ?: "",
        project = task.project?.name ?: "",
        building = task.building?.name ?: "",
        unit = task.unit?.name ?: "",
        type = task.serviceType?.name,
        amount = task.price?.let { String.format("%.2f", it) },
        isInformNotification = task.isInformClientViaPush,
        actionsAllowed = task.forMe,
    )

    fun mapHistory(history: History): TaskHistoryItem = TaskHistoryItem(
        text = history.comment ?: "",
        date = history.createdAt,
        status = mapStatus(history.newStatus),
        files = history.files?.map { it.url } ?: emptyList(),
    )

    /**
     * The server sends the enum names in lowercase; an unknown status counts as completed, as in
     * IssuesViewModel.
     */
    private fun mapStatus(status: String): TaskStatus =
        TaskStatus.values().firstOrNull { it.name.lowercase() == status } ?: TaskStatus.COMPLETED
}
