/*
 * Declares a suspend call that returns the available service types.
 */
package com.app.argo.domain.usecase_interfaces.payments

import com.app.argo.domain.models.response.payments.ServiceTypesResponse

interface PaymentsUseCase {
    suspend fun getServiceTypes(): ServiceTypesResponse
}
