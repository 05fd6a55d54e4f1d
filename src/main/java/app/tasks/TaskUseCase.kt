/*
 * Turns ITaskRepository results, each carrying a Resource.Status, into flat response objects for
 * task creation, paged list loading, detail loading and status changes. Each method makes one
 * repository call and branches only on SUCCESS versus any other status, mapping non-success to
 * defaults, isSuccess = false or false. Paging uses a fixed page size of 5: callers feed the
 * returned offset into the next call and stop when isLastTasks is true.
 */
package app.tasks

import com.app.argo.domain.Resource
import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.models.requests.BackgroundFile
import com.app.argo.domain.models.requests.CreateTaskRequest
import com.app.argo.domain.models.requests.TaskStatusChangeRequest
import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.domain.models.response.tasks.CreateTaskResponse
import com.app.argo.domain.models.response.tasks.TaskDetailResponse
import com.app.argo.domain.models.response.tasks.TasksResponse
import com.app.argo.domain.repository.ITaskRepository
import com.app.argo.domain.usecase_interfaces.ITaskUseCase

class TaskUseCase (
    private val taskRepository: ITaskRepository
): ITaskUseCase {

    /**
     * On a non-success status, and for each null field on success, values fall back to 0 or an
     * empty string, so callers can tell a failed creation only from the zero id and blank fields.
     */
    override suspend fun createTask(request: CreateTaskRequest): CreateTaskResponse {
        val response = taskRepository.createIssue(request)
        return when (response.status) {
            Resource.Status.SUCCESS -> CreateTaskResponse(
                id = response.data?.id ?: 0,
                name = response.data?.name ?: "",
                performer = response.data?.performer ?: 0,
                unit = response.data?.unit ?: 0,
                client = response.data?.client ?: 0,
                status = response.data?.status ?: ""
            )
            else -> CreateTaskResponse(
                id = 0,
                name = "",
                performer = 0,
                unit = 0,
                client = 0,
                status = ""
            )
        }

    }

    override suspend fun loadTasks(forMe: Boolean, status: TaskStatus?, offset: Int): TasksResponse {
        // Requests a page of 5 tasks starting at the caller's offset, filtered by forMe and an
        // optional status.
        val response = taskRepository.loadIssues(
            forMe = forMe,
            status = status,
            limit = 5,
            offset = offset
        )

        // On failure the offset comes back unchanged and tasks is null, so a retry requests the
        // same page again.
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                // A null list on success counts as empty, which gives isLastTasks true and ends
                // paging. Example: offset 10 with 3 tasks returned yields offset 13 and
                // isLastTasks true; 5 tasks yields offset 15 and paging continues.
                val tasks = response.data?.tasks ?: emptyList()
                TasksResponse(
                    isSuccess = true,
                    isLastTasks = 5 > tasks.size,
                    offset = offset + tasks.size,
                    tasks = tasks
                )
            }
            else -> TasksResponse(
                isSuccess = false,
                offset = offset,
                tasks = null
            )
        }
    }

    /**
     * Same page-of-5 and offset rules as loadTasks, applied to the client listing filtered by the
     * archived flag.
     */
    override suspend fun loadTasksForClient(isArchived: Boolean, offset: Int): TasksResponse {
        val response = taskRepository.loadIssuesForClient(
            isArchived = isArchived,
            limit = 5,
            offset = offset
        )
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                val tasks = response.data?.tasks ?: emptyList()
                TasksResponse(
                    isSuccess = true,
                    isLastTasks = 5 > tasks.size,
                    offset = offset + tasks.size,
                    tasks = tasks
                )
            }
            else -> TasksResponse(
                isSuccess = false,
                offset = offset,
                tasks = null
            )
        }
    }

    override suspend fun loadTask(taskId: Long): TaskDetailResponse {
        val response = taskRepository.loadIssue(taskId)
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                // A null task on success still yields isSuccess true, with empty attachments and
                // history; attachments hold only each media item's url.
                val task = response.data
                TaskDetailResponse(
                    isSuccess = true,
                    task = task,
                    attachments = response.data?.media?.map { it.url } ?: listOf(),
                    history = task?.statusesHistory ?: listOf()
                )
            }
            else -> TaskDetailResponse(
                isSuccess = false,
                task = null,
                attachments = listOf(),
                history = listOf()
            )
        }

    }

    override suspend fun changeTaskStatus(taskId: Long, status: TaskStatus, comment: String, attachments: List<Attachment>): Boolean {
        // The enum constant's name is sent lowercased, so a constant named DONE would go out as
        // "done".
        val statusString = status.name.lowercase()
        // Attachments without an idFile are left out of the request instead of failing it.
        val files = attachments.mapNotNull { it.idFile?.let { idFile ->
            BackgroundFile(
                backgroundFileId = idFile
            )
        } }
        val body = TaskStatusChangeRequest(
            comment = comment,
            newStatus = statusString,
            files = files
        )
        val response = taskRepository.changeStatus(taskId, body)
        // True only for SUCCESS; any other status yields false with no detail on the cause.
        return response.status == Resource.Status.SUCCESS
    }

}
