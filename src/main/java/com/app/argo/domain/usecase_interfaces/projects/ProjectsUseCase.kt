/*
 * Declares one suspending query that returns a ProjectsResponse for optional client, search and
 * paging arguments.
 */
package com.app.argo.domain.usecase_interfaces.projects

import com.app.argo.domain.models.response.projects.ProjectsResponse

interface ProjectsUseCase {
    suspend fun getProjects(
        clientId: Int?,
        clientIds: String?,
        search: String?,
        limit: Int?,
        offset: Int?
    ): ProjectsResponse
}
