package com.app.argo.domain.usecase_interfaces.units

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.units.UnitsResponse
import com.app.argo.domain.repository.UnitsRepository

class UnitsUseCaseImpl(
    private val repository: UnitsRepository
) : UnitsUseCase {
    override suspend fun getUnits(
        page: Int?,
        search: String?,
        limit: Int?,
        ordering: String?,
        offset: Int?,
        statusLabel: String?,
        unitType: String?,
        projectId: Int?,
        clientId: Int?
    ): UnitsResponse {
        // Arguments go by position in declared order; swapping two same-typed ones would compile
        // and send the wrong filter.
        val resource = repository.getUnits(
            page,
            search,
            limit,
            ordering,
            offset,
            statusLabel,
            unitType,
            projectId,
            clientId
        )
        // Failures collapse to zero counts and no results, so an error looks like an empty list.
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
