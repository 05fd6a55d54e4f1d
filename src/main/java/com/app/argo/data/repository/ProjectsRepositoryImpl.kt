/*
 * Forwards client, search and paging arguments to the projects API call and returns a Resource
 * with the body mapped to its domain model.
 */
package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.projects.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.projects.ProjectsResponse
import com.app.argo.domain.repository.ProjectsRepository

class ProjectsRepositoryImpl(
    private val apiService: ApiService
) : BaseDataSource(), ProjectsRepository {

    override suspend fun getProjects(
        clientId: Int?,
        clientIds: String?,
        search: String?,
        limit: Int?,
        offset: Int?
    ): Resource<ProjectsResponse> {
        // Each argument is nullable and passed on unchanged in the same order.
        return getResult { apiService.getProjects(clientId, clientIds, search, limit, offset) }
            .convert { it?.toDomain() }
    }
}
