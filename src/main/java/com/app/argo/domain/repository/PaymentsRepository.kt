/*
 * Fetches the service types for payments, wrapped in a Resource.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.payments.ServiceTypesResponse

interface PaymentsRepository {

    suspend fun getServiceTypes(): Resource<ServiceTypesResponse>
}
