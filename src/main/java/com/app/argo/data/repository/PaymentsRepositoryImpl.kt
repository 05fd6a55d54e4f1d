/*
 * Fetches the service types from the API and returns them as a Resource whose body is mapped to
 * its domain model.
 */
package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.payments.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.payments.ServiceTypesResponse
import com.app.argo.domain.repository.PaymentsRepository

class PaymentsRepositoryImpl(
    private val apiService: ApiService
) : BaseDataSource(), PaymentsRepository {

    override suspend fun getServiceTypes(): Resource<ServiceTypesResponse> {
        // A null body is passed on as null instead of being mapped.
        return getResult { apiService.getServiceTypes() }.convert { it?.toDomain() }
    }
}
