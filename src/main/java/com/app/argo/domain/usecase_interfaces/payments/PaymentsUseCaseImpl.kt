/*
 * Fetches service types from the repository without filters or paging arguments and converts the
 * Resource into a ServiceTypesResponse that is always present.
 */
package com.app.argo.domain.usecase_interfaces.payments

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.payments.ServiceTypesResponse
import com.app.argo.domain.repository.PaymentsRepository

class PaymentsUseCaseImpl(private val repository: PaymentsRepository) : PaymentsUseCase {
    override suspend fun getServiceTypes(): ServiceTypesResponse {
        val response = repository.getServiceTypes()
        // A non-success status and a success with null data both give count 0, empty next and
        // previous strings, and an empty result list.
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                val data = response.data
                ServiceTypesResponse(
                    count = data?.count ?: 0,
                    next = data?.next ?: "",
                    previous = data?.previous ?: "",
                    results = data?.results ?: emptyList()
                )
            }
            else -> {
                ServiceTypesResponse(
                    count = 0,
                    next = "",
                    previous = "",
                    results = emptyList()
                )
            }
        }
    }
}
