/*
 * Fetches projects filtered by client or search text, paged by a nullable limit and offset.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.projects.ProjectsResponse

interface ProjectsRepository {
    suspend fun getProjects(
        clientId: Int?,
        clientIds: String?,
        search: String?,
        limit: Int?,
        offset: Int?
    ): Resource<ProjectsResponse>
}
