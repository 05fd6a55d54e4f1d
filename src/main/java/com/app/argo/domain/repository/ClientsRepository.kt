package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.clients.ClientsResponse

interface ClientsRepository {
    /**
     * All filters are nullable, so any combination, including none, may be passed.
     */
    suspend fun getClients(
        page: Int?,
        search: String?,
        companyId: Int?,
        sortBy: String?,
        limit: Int?,
        offset: Int?,
        status: String?,
        isActive: Boolean?,
        unitId: Int?,
        buildingId: Int?
    ): Resource<ClientsResponse>
}
