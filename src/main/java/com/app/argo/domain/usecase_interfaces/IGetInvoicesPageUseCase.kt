package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.response.invoice.Invoices

interface IGetInvoicesPageUseCase {
    /**
     * isPaid is nullable, unlike isRequest, and query is required, not optional.
     */
    suspend fun getInvoicesPage(
        isRequest: Boolean,
        isPaid: Boolean?,
        query: String,
        page: Int,
        pageSize: Int
    ): List<Invoices>
}
