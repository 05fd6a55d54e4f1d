/*
 * Pays an invoice from a request object and returns the payment response inside a Resource.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.PayInvoiceRequest
import com.app.argo.domain.models.response.invoice.PayInvoiceResponse

interface IPayInvoiceRepository {
    suspend fun payInvoice(payInvoiceRequest: PayInvoiceRequest): Resource<PayInvoiceResponse>
}
