package com.app.argo.domain.usecase.services

import com.app.argo.domain.models.response.services.ServiceWithScripts
import com.app.argo.domain.models.response.services.ServicesCategoriesResponse
import com.app.argo.domain.models.response.services.ServicesResponse
import kotlinx.coroutines.flow.Flow

/**
 * Results reach callers still wrapped in Flow, unlike the sign-in and public use cases.
 */
interface ServicesUseCase {
    suspend fun loadServicesForClientCategories(): Flow<ServicesCategoriesResponse>
    suspend fun loadServicesForClient(uncategorized: Boolean): Flow<ServicesResponse>
    suspend fun loadServiceForClientByCategory(id: Int): Flow<ServicesResponse>
    suspend fun loadServiceById(id: Int): Flow<ServiceWithScripts>
}
