package com.app.argo.domain.usecase.services

import com.app.argo.domain.models.response.services.ServiceWithScripts
import com.app.argo.domain.models.response.services.ServicesCategoriesResponse
import com.app.argo.domain.models.response.services.ServicesResponse
import com.app.argo.domain.repository.ServicesRepository
import kotlinx.coroutines.flow.Flow as d_2

/**
 * Each method forwards its arguments to ServicesRepository and returns its d_2 result unchanged,
 * so no mapping happens here.
 */
internal class ServicesUseCaseImpl(
    private val servicesRepository: ServicesRepository
) : ServicesUseCase {
    override suspend fun loadServicesForClientCategories(): d_2<ServicesCategoriesResponse> =
        servicesRepository.loadServicesForClientCategories()

    /**
     * byRefresh is passed through as is; its effect is decided by the repository.
     */
    override suspend fun loadServicesForClient(byRefresh: Boolean): d_2<ServicesResponse> =
        servicesRepository.loadServicesForClient(byRefresh)

    override suspend fun loadServiceForClientByCategory(id: Int): d_2<ServicesResponse> =
        servicesRepository.loadServiceForClientByCategory(id)

    override suspend fun loadServiceById(id: Int): d_2<ServiceWithScripts> =
        servicesRepository.loadServiceById(id)
}
