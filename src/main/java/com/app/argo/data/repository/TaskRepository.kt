package com.app.argo.data.repository

import com.app.argo.data.remote.dtos.tasks.fromDomain
import com.app.argo.data.remote.dtos.tasks.toDomain
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.data.remote.requests.fromDomain
import com.app.argo.domain.Resource
import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.models.requests.CreateTaskRequest
import com.app.argo.domain.models.requests.TaskStatusChangeRequest
import com.app.argo.domain.models.response.tasks.CreateTaskResponse
import com.app.argo.domain.models.response.tasks.Task
import com.app.argo.domain.models.response.tasks.TaskResponse
import com.app.argo.domain.repository.ITaskRepository

class TaskRepository(val apiService: ApiService) : BaseDataSource(), ITaskRepository {
    override suspend fun createIssue(request: CreateTaskRequest): Resource<CreateTaskResponse> {
        return getResult {
            apiService.createIssue(request.fromDomain())
        }.convert {
            // The safe call lets a null payload map to null instead of throwing.
            it?.toDomain()
        }
    }

    override suspend fun loadIssue(taskId: Long): Resource<Task> {
        return getResult {
            apiService.getIssue(taskId)
        }.convert {
            it?.toDomain()
        }
    }
    override suspend fun loadIssues(
        forMe: Boolean,
        status: TaskStatus?,
        limit: Int,
        offset: Int,
    ): Resource<TaskResponse> {
        // Completed tasks are requested together with canceled ones
        val serverStatus = if(status?.name == TaskStatus.COMPLETED.name) {
            "completed-canceled"
        } else status?.name
        // A null status sends no filter. COMPLETED becomes completed-canceled, so canceled tasks
        // are listed with it. Any other status is sent as its name in lowercase.
        return getResult {
            apiService.loadIssues(forMe, serverStatus?.lowercase(), limit, offset)
        }.convert {
            it?.toDomain()
        }
    }

    override suspend fun loadIssuesForClient(
        completed: Boolean,
        limit: Int,
        offset: Int
    ): Resource<TaskResponse> {

        // The flag picks one of two combined server filters instead of taking a single TaskStatus.
        val status = if(completed) "completed-canceled" else "pending-in_progress"

        return getResult {
            // This endpoint takes offset before limit, the reverse of loadIssues.
            apiService.loadIssuesForClients(status, offset, limit)
        }.convert {
            it?.toDomain()
        }
    }

    override suspend fun changeStatus(
        taskId: Long,
        request: TaskStatusChangeRequest
    ): Resource<Boolean> {
        return getResult {
            apiService.changeIssuesStatus(taskId, request.fromDomain())
        }.convert {
            // True means only that a payload came back; its content is not checked.
            it != null
        }
    }

}
