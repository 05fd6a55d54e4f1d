/*
 * Sends an invoice payment through the API and returns the reply as a Resource holding the domain
 * form of the body.
 */
package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.invoice.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.PayInvoiceRequest
import com.app.argo.domain.models.response.invoice.PayInvoiceResponse
import com.app.argo.domain.repository.IPayInvoiceRepository

class PayInvoiceRepository(
    private val api: ApiService
) : BaseDataSource(), IPayInvoiceRepository {

    override suspend fun payInvoice(request: PayInvoiceRequest): Resource<PayInvoiceResponse> {
        // A null body stays null through the safe call rather than being mapped.
        return getResult { api.payInvoice(request) }.convert { it?.toDomain() }
    }
}
