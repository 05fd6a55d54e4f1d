/*
 * Declares the suspend contract for fetching a filtered, paged list of clients; every filter
 * defaults to null, so callers pass only the ones they need.
 */
package com.app.argo.domain.usecase_interfaces.clients

import com.app.argo.domain.models.response.clients.ClientsResponse

interface ClientsUseCase {
    suspend fun getClients(
        projectId: Int? = null,
        projectIds: String? = null,
        buildingId: Int? = null,
        buildingIds: String? = null,
        unitId: Int? = null,
        unitIds: Int? = null,
        search: String? = null,
        isChatStarted: Boolean? = null,
        limit: Int? = null,
        offset: Int? = null
    ): ClientsResponse
}
