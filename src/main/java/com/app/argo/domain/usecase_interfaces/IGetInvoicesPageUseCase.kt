package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.response.invoice.Invoices

interface IGetInvoicesPageUseCase {
    /**
     * isPaid and query are nullable, unlike isRequest; a null result means no data came back.
     */
    suspend fun getInvoicesPage(
        isRequest: Boolean,
        isPaid: Boolean?,
        query: String?,
        page: Int,
        pageSize: Int
    ): List<Invoices>?
}
