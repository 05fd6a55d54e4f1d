/*
 * Fetches units from the API using optional filters and maps the response DTO to the domain
 * UnitsResponse wrapped in Resource, using getResult and convert inherited from BaseDataSource.
 */
package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.units.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.units.UnitsResponse
import com.app.argo.domain.repository.UnitsRepository

internal class UnitsRepositoryImpl(
    private val apiService: ApiService,
) : BaseDataSource(), UnitsRepository {
    override suspend fun getUnits(
        projectId: Int?,
        projectIds: String?,
        buildingId: Int?,
        buildingIds: String?,
        clientId: Int?,
        clientIds: String?,
        search: String?,
        limit: Int?,
        offset: Int?
    ): Resource<UnitsResponse> {
        return getResult {
            // Each nullable argument is forwarded under the same name with no defaults or checks,
            // so any mix of single-id and plural-id filters reaches the API as given.
            apiService.getUnits(
                projectId = projectId,
                projectIds = projectIds,
                buildingId = buildingId,
                buildingIds = buildingIds,
                clientId = clientId,
                clientIds = clientIds,
                search = search,
                limit = limit,
                offset = offset
            )
        }.convert {
            // The safe call yields null instead of throwing when the payload is null.
            it?.toDomain()
        }
    }
}
