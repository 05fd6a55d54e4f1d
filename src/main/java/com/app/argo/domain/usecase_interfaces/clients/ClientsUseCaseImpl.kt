/*
 * Passes the client filters unchanged to the repository and turns its Resource result into a
 * ClientsResponse that is always present, so callers need no status or null checks. A non-success
 * status gives the same empty page as a success with no data.
 */
package com.app.argo.domain.usecase_interfaces.clients

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.clients.ClientsResponse
import com.app.argo.domain.repository.ClientsRepository

class ClientsUseCaseImpl(private val clientsRepository: ClientsRepository) : ClientsUseCase {
    override suspend fun getClients(
        projectId: Int?,
        projectIds: String?,
        buildingId: Int?,
        buildingIds: String?,
        unitId: Int?,
        unitIds: Int?,
        search: String?,
        isChatStarted: Boolean?,
        limit: Int?,
        offset: Int?
    ): ClientsResponse {
        // Arguments are passed by position, so swapping two of the same type, such as projectIds
        // and buildingIds, would still compile but filter on the wrong field.
        val response = clientsRepository.getClients(projectId, projectIds, buildingId, buildingIds, unitId, unitIds, search, isChatStarted, limit, offset)
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                val data = response.data
                // Each missing field falls back on its own: a body with count 5 and a null next
                // gives count 5 and an empty next.
                ClientsResponse(
                    count = data?.count ?: 0,
                    next = data?.next ?: "",
                    previous = data?.previous ?: "",
                    results = data?.results ?: mutableListOf(),
                    total = data?.total ?: 0
                )
            }
            else -> {
                ClientsResponse(
                    count = 0,
                    next = "",
                    previous = "",
                    results = mutableListOf(),
                    total = 0
                )
            }
        }
    }
}
