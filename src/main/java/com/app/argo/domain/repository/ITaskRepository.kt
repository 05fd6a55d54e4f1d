package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.models.requests.CreateTaskRequest
import com.app.argo.domain.models.requests.TaskStatusChangeRequest
import com.app.argo.domain.models.response.tasks.CreateTaskResponse
import com.app.argo.domain.models.response.tasks.Task
import com.app.argo.domain.models.response.tasks.TaskResponse

interface ITaskRepository {
    /**
     * The client's requests: the completed and canceled ones, or the pending and in-progress ones.
     */
    suspend fun loadIssuesForClient(
        isArchived: Boolean,
        limit: Int,
        offset: Int
    ): Resource<TaskResponse>

    /**
     * The employee's tasks (all, or only those for them), by status; a null status means all.
     */
    suspend fun loadIssues(
        forMe: Boolean,
        status: TaskStatus?,
        limit: Int,
        offset: Int
    ): Resource<TaskResponse>

    suspend fun loadIssue(id: Long): Resource<Task>
    suspend fun createIssue(createTaskRequest: CreateTaskRequest): Resource<CreateTaskResponse>
    /**
     * Task ids are Long here; changeStatus reports only a Boolean.
     */
    suspend fun changeStatus(id: Long, taskStatusChangeRequest: TaskStatusChangeRequest): Resource<Boolean>

}
