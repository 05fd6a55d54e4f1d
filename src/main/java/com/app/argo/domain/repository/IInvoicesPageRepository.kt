package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.invoice.InvoicesResponse

interface IInvoicesPageRepository {

    /**
     * paid must be given, while overdue may be null.
     */
    suspend fun getInvoicesPage(
        paid: Boolean,
        overdue: Boolean?,
        searchString: String,
        page: Int,
        limit: Int,
    ): Resource<InvoicesResponse>
}
