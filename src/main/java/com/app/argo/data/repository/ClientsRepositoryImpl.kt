/*
 * Loads clients for the ClientsRepository contract by forwarding every filter to
 * ApiService.getClients inside getResult and mapping the reply to ClientsResponse through convert.
 */
package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.clients.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.clients.ClientsResponse
import com.app.argo.domain.repository.ClientsRepository

class ClientsRepositoryImpl(
    private val api: ApiService,
) : BaseDataSource(), ClientsRepository {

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
    ): Resource<ClientsResponse> {
        return getResult {
            // Arguments are positional and forwarded unchanged, nulls included; several share a
            // type, so reordering them would silently swap filters such as projectId and
            // buildingId.
            api.getClients(
                projectId,
                projectIds,
                buildingId,
                buildingIds,
                unitId,
                unitIds,
                search,
                isChatStarted,
                limit,
                offset
            )
        }.convert {
            // A null payload maps to null rather than throwing.
            it?.toDomain()
        }
    }
}
