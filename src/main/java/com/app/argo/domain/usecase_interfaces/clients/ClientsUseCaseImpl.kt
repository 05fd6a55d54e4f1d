package com.app.argo.domain.usecase_interfaces.clients

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.clients.ClientsResponse
import com.app.argo.domain.repository.ClientsRepository

class ClientsUseCaseImpl(private val clientsRepository: ClientsRepository) : ClientsUseCase {
    override suspend fun getClients(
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
    ): ClientsResponse {
        // Arguments are forwarded unchanged and in declared order.
        val response = clientsRepository.getClients(page, search, limit, ordering, employeeId, clientId, status, isActive, offset, pageSize)
        // Any non-SUCCESS status yields the empty response below, identical to a search with no
        // matches.
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                val data = response.data
                // Null data or fields on SUCCESS become 0, "" or an empty list, so next and
                // previous are never null.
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
