package com.app.argo.domain.usecase.services

import com.app.argo.domain.models.response.services.ServiceWithScripts
import com.app.argo.domain.models.response.services.ServicesCategoriesResponse
import com.app.argo.domain.models.response.services.ServicesResponse
import kotlinx.coroutines.flow.Flow as d_2

/**
 * Results reach callers still wrapped in d_2, unlike the sign-in and public use cases.
 */
interface ServicesUseCase {
    suspend fun loadServicesForClientCategories(): d_2<ServicesCategoriesResponse>
    suspend fun loadServicesForClient(byRefresh: Boolean): d_2<ServicesResponse>
    suspend fun loadServiceForClientByCategory(id: Int): d_2<ServicesResponse>
    suspend fun loadServiceById(id: Int): d_2<ServiceWithScripts>
}
