/*
 * Declares suspending task operations: offset-paged task lists, one task's detail by Long id,
 * status changes and task creation.
 */
package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.models.requests.CreateTaskRequest
import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.domain.models.response.tasks.CreateTaskResponse
import com.app.argo.domain.models.response.tasks.TaskDetailResponse
import com.app.argo.domain.models.response.tasks.TasksResponse

interface ITaskUseCase {
    /**
     * status may be null, while forMe and offset are always required.
     */
    suspend fun loadTasks(forMe: Boolean, status: TaskStatus?, offset: Int): TasksResponse
    suspend fun loadTasksForClient(isArchived: Boolean, offset: Int): TasksResponse
    suspend fun loadTask(taskId: Long): TaskDetailResponse
    /**
     * Success is reported as a plain Boolean rather than a response object.
     */
    suspend fun changeTaskStatus(taskId: Long, status: TaskStatus, text: String, attachments: List<Attachment>): Boolean
    suspend fun createTask(request: CreateTaskRequest): CreateTaskResponse
}
