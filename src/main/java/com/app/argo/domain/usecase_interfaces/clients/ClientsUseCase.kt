package com.app.argo.domain.usecase_interfaces.clients

import com.app.argo.domain.models.response.clients.ClientsResponse

/**
 * Returns a plain ClientsResponse with no status; every filter and paging argument may be null.
 */
interface ClientsUseCase {
    suspend fun getClients(
        page: Int?,
        search: String?,
        limit: Int?,
        ordering: String?,
        employeeId: Int?,
        clientId: Int?,
        status: String?,
        isActive: Boolean?,
        offset: Int?,
        pageSize: Int?
    ): ClientsResponse
}
