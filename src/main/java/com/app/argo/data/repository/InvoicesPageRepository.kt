/*
 * Fetches one page of invoices, choosing the client or employee endpoint by role, and returns the
 * mapped domain response in a Resource. No paging state is kept here, so the caller supplies
 * offset and size on every call.
 */
package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.invoice.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.invoice.InvoicesResponse
import com.app.argo.domain.repository.IInvoicesPageRepository

class InvoicesPageRepository(
    val api: ApiService
) : BaseDataSource(), IInvoicesPageRepository {

    override suspend fun getInvoicesPage(
        isClient: Boolean,
        unpaid: Boolean?,
        orderBy: String?,
        offset: Int,
        size: Int
    ): Resource<InvoicesResponse> {
        // Both branches send the same filters and paging values, with size given before offset;
        // only the endpoint differs.
        return getResult {
            if (isClient)
                api.getInvoices(
                    unpaid,
                    orderBy,
                    size,
                    offset
                )
            else
                api.getInvoicesForEmployees(
                    unpaid,
                    orderBy,
                    size,
                    offset
                )
        }.convert { it?.toDomain() }
    }
}
