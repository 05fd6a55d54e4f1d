package com.app.argo.domain.repository

import com.app.argo.domain.models.response.services.ServiceWithScripts
import com.app.argo.domain.models.response.services.ServicesCategoriesResponse
import com.app.argo.domain.models.response.services.ServicesResponse
import kotlinx.coroutines.flow.Flow as d_2

/**
 * Unlike the other repositories here, results are not wrapped in Resource.
 */
interface ServicesRepository {
    suspend fun loadServiceById(serviceId: Int): d_2<ServiceWithScripts>

    /**
     * isClientTaskRoute is required and has no default.
     */
    suspend fun loadServicesForClient(
        isClientTaskRoute: Boolean
    ): d_2<ServicesResponse>

    suspend fun loadServiceForClientByCategory(
        serviceCategoryId: Int
    ): d_2<ServicesResponse>

    suspend fun loadServicesForClientCategories(): d_2<ServicesCategoriesResponse>
}
