package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.response.invoice.Invoices

interface IGetInvoicesPageUseCase {
    /**
     * unpaid and orderBy are nullable, unlike isClient; a null result means no data came back.
     */
    suspend fun getInvoicesPage(
        isClient: Boolean,
        unpaid: Boolean?,
        orderBy: String?,
        offset: Int,
        pageSize: Int
    ): List<Invoices>?
}
