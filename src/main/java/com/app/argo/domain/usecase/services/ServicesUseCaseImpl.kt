package com.app.argo.domain.usecase.services

import com.app.argo.domain.models.response.services.ServiceWithScripts
import com.app.argo.domain.models.response.services.ServicesCategoriesResponse
import com.app.argo.domain.models.response.services.ServicesResponse
import com.app.argo.domain.repository.ServicesRepository
import kotlinx.coroutines.flow.Flow

/**
 * Each method forwards its arguments to ServicesRepository and returns its Flow result unchanged,
 * so no mapping happens here.
 */
internal class ServicesUseCaseImpl(
    private val servicesRepository: ServicesRepository
) : ServicesUseCase {
    override suspend fun loadServicesForClientCategories(): Flow<ServicesCategoriesResponse> =
        servicesRepository.loadServicesForClientCategories()

    /**
     * uncategorized is passed through as is; its effect is decided by the repository.
     */
    override suspend fun loadServicesForClient(uncategorized: Boolean): Flow<ServicesResponse> =
        servicesRepository.loadServicesForClient(uncategorized)

    override suspend fun loadServiceForClientByCategory(id: Int): Flow<ServicesResponse> =
        servicesRepository.loadServiceForClientByCategory(id)

    override suspend fun loadServiceById(id: Int): Flow<ServiceWithScripts> =
        servicesRepository.loadServiceById(id)
}
