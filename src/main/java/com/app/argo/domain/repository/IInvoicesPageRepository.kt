package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.invoice.InvoicesResponse

interface IInvoicesPageRepository {

    /**
     * isClient picks the clients' or the employees' list; a null unpaid or orderBy is left out.
     */
    suspend fun getInvoicesPage(
        isClient: Boolean,
        unpaid: Boolean?,
        orderBy: String?,
        offset: Int,
        size: Int,
    ): Resource<InvoicesResponse>
}
