/*
 * Passes the six id filters and the search, limit and offset arguments to UnitsRepository in the
 * declared order. It then flattens the returned Resource into a UnitsResponse, replacing every
 * absent field with zero, an empty string or an empty list.
 */
package com.app.argo.domain.usecase_interfaces.units

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.units.UnitsResponse
import com.app.argo.domain.repository.UnitsRepository

class UnitsUseCaseImpl(
    private val repository: UnitsRepository
) : UnitsUseCase {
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
    ): UnitsResponse {
        val resource = repository.getUnits(
            projectId,
            projectIds,
            buildingId,
            buildingIds,
            clientId,
            clientIds,
            search,
            limit,
            offset
        )
        // Any status other than SUCCESS discards the data and returns the empty response, which
        // looks the same as a successful query with no results.
        return when (resource.status) {
            Resource.Status.SUCCESS -> UnitsResponse(
                resource.data?.count ?: 0,
                resource.data?.next ?: "",
                resource.data?.previous ?: "",
                resource.data?.results ?: emptyList(),
                resource.data?.total ?: 0
            )
            else -> UnitsResponse(0, "", "", emptyList(), 0)
        }
    }
}
