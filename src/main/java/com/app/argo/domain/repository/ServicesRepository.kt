/*
 * Loads services as flows rather than Resources: one service with its scripts, the client's
 * services, those in one category, and the list of categories.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.models.response.services.ServiceWithScripts
import com.app.argo.domain.models.response.services.ServicesCategoriesResponse
import com.app.argo.domain.models.response.services.ServicesResponse
import kotlinx.coroutines.flow.Flow

interface ServicesRepository {
    /**
     * Suspends, then returns a Flow that the caller still has to collect.
     */
    suspend fun loadServiceById(serviceId: Int): Flow<ServiceWithScripts>

    /**
     * uncategorized is required and has no default.
     */
    suspend fun loadServicesForClient(
        uncategorized: Boolean
    ): Flow<ServicesResponse>

    suspend fun loadServiceForClientByCategory(
        serviceCategoryId: Int
    ): Flow<ServicesResponse>

    suspend fun loadServicesForClientCategories(): Flow<ServicesCategoriesResponse>
}
