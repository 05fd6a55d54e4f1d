package com.app.argo.data.repository

import com.app.argo.data.remote.api.ServiceApi
import com.app.argo.data.remote.dtos.services.toDomain
import com.app.argo.data.remote.network.DataSource
import com.app.argo.domain.models.response.services.ServiceWithScripts
import com.app.argo.domain.models.response.services.ServicesCategoriesResponse
import com.app.argo.domain.models.response.services.ServicesResponse
import com.app.argo.domain.repository.ServicesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ServicesRepositoryImpl(
    private val api: ServiceApi,
) : DataSource(), ServicesRepository {

    override suspend fun loadServicesForClient(uncategorized: Boolean): Flow<ServicesResponse> =
        flow<ServicesResponse> {
            // emit runs upstream of flowOn, so it runs on the IO dispatcher while the collector
            // keeps its own context.
            emit(
                api.loadServicesForClient(uncategorized).toDomain()
            )
        }.flowOn(Dispatchers.IO)

    override suspend fun loadServicesForClientCategories(): Flow<ServicesCategoriesResponse> =
        flow<ServicesCategoriesResponse> {
            emit(
                api.loadServicesForClientCategories().toDomain()
            )
        }.flowOn(Dispatchers.IO)

    /**
     * The id goes straight to the API and is not checked here.
     */
    override suspend fun loadServiceById(id: Int): Flow<ServiceWithScripts> =
        flow<ServiceWithScripts> {
            emit(
                api.loadServiceById(id).toDomain()
            )
        }.flowOn(Dispatchers.IO)

    override suspend fun loadServiceForClientByCategory(categoryId: Int): Flow<ServicesResponse> =
        flow<ServicesResponse> {
            emit(
                api.loadServiceForClientByCategory(categoryId).toDomain()
            )
        }.flowOn(Dispatchers.IO)

}
