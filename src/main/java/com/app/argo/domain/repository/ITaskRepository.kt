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
     * This variant takes level as an Int and has no offset, unlike loadIssues.
     */
    suspend fun loadIssuesForClient(
        is_new: Boolean,
        level: Int,
        limit: Int
    ): Resource<TaskResponse>

    /**
     * Here level is a TaskStatus, and offset allows paging.
     */
    suspend fun loadIssues(
        is_new: Boolean,
        level: TaskStatus,
        offset: Int,
        limit: Int
    ): Resource<TaskResponse>

    suspend fun loadIssue(id: Long): Resource<Task>
    suspend fun createIssue(createTaskRequest: CreateTaskRequest): Resource<CreateTaskResponse>
    /**
     * Task ids are Long here; changeStatus reports only a Boolean.
     */
    suspend fun changeStatus(id: Long, taskStatusChangeRequest: TaskStatusChangeRequest): Resource<Boolean>

}
