package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.buildings.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.buildings.BuildingsResponse
import com.app.argo.domain.repository.BuildingsRepository

class BuildingsRepositoryImpl(
    private val apiService: ApiService,
) : BaseDataSource(), BuildingsRepository {

    override suspend fun getBuildings(
        projectId: Int?,
        projectIds: String?,
        clientId: Int?,
        clientIds: String?,
        search: String?,
        limit: Int?,
        offset: Int?,
    ): Resource<BuildingsResponse> {
        // All seven filters are nullable and are forwarded by name exactly as received, so nothing
        // is checked or defaulted here. The safe call in convert leaves a null payload as null
        // instead of mapping it.
        return getResult {
            apiService.getBuildings(
                projectId = projectId,
                projectIds = projectIds,
                clientId = clientId,
                clientIds = clientIds,
                search = search,
                limit = limit,
                offset = offset,
            )
        }.convert { it?.toDomain() }
    }
}
