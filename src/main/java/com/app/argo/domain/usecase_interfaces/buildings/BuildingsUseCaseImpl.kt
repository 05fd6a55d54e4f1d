/*
 * Passes every argument unchanged to BuildingsRepository and turns the returned Resource into a
 * BuildingsResponse with no null fields. On success, missing fields fall back to zero, an empty
 * string or an empty list. Any other status yields the same empty response, so failure and an
 * empty result look alike to callers.
 */
package com.app.argo.domain.usecase_interfaces.buildings

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.buildings.BuildingsResponse
import com.app.argo.domain.repository.BuildingsRepository

class BuildingsUseCaseImpl(private val buildingsRepository: BuildingsRepository): BuildingsUseCase {
    override suspend fun getBuildings(
        projectId: Int?,
        projectIds: String?,
        clientId: Int?,
        clientIds: String?,
        search: String?,
        limit: Int?,
        offset: Int?
    ): BuildingsResponse {
        return buildingsRepository.getBuildings(
            projectId,
            projectIds,
            clientId,
            clientIds,
            search,
            limit,
            offset).let{
                when(it.status) {
                    Resource.Status.SUCCESS -> {
                        // For example, data with count 5 and a null next gives count 5 and an
                        // empty next.
                        BuildingsResponse(
                            count = it.data?.count?:0,
                            next = it.data?.next?:"",
                            previous = it.data?.previous?:"",
                            results = it.data?.results?: emptyList(),
                            total = it.data?.total?:0
                        )
                    }
                    else -> {
                        // Positional order is count, next, previous, results, total, matching the
                        // named arguments above.
                        BuildingsResponse(0, "", "", emptyList(), 0)
                    }
                }
            }
    }

}
