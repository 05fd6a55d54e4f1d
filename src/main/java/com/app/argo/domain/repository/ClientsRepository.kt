/*
 * Fetches clients filtered by project, building, unit, search text or chat state, paged by limit
 * and offset. Every argument is nullable.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.clients.ClientsResponse

interface ClientsRepository {
    suspend fun getClients(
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
    ): Resource<ClientsResponse>
}
