/*
 * Turns the Resource returned by ProjectsRepository into a plain ProjectsResponse, so callers see
 * neither a status nor null data. All five arguments pass through unchanged, and any status other
 * than SUCCESS yields an empty response.
 */
package com.app.argo.domain.usecase_interfaces.projects

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.projects.ProjectsResponse
import com.app.argo.domain.repository.ProjectsRepository

class ProjectsUseCaseImpl(
    private val projectsRepository: ProjectsRepository
) : ProjectsUseCase {
    override suspend fun getProjects(
        clientId: Int?,
        clientIds: String?,
        search: String?,
        limit: Int?,
        offset: Int?
    ): ProjectsResponse {
        val resource = projectsRepository.getProjects(clientId, clientIds, search, limit, offset)
        return when(resource.status) {
            Resource.Status.SUCCESS -> {
                // Each missing field is defaulted on its own, so a success whose data is null
                // gives the same zero-count, empty-string, empty-list response as the failure
                // branch.
                ProjectsResponse(
                    resource.data?.count ?: 0,
                    resource.data?.next ?: "",
                    resource.data?.previous ?: "",
                    resource.data?.results ?: emptyList(),
                    resource.data?.total ?: 0
                )
            }
            else -> ProjectsResponse(0, "", "", emptyList(), 0)
        }
    }
}
