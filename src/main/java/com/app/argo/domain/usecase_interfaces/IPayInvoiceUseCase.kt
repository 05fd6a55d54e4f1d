/*
 * Declares one suspending call sending a PayInvoiceRequest and returning ResponsePayInvoice.
 */
package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.requests.PayInvoiceRequest
import com.app.argo.domain.models.response.ResponsePayInvoice

interface IPayInvoiceUseCase {
    suspend fun payInvoice(request: PayInvoiceRequest) : ResponsePayInvoice
}
