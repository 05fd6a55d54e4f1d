package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.invoice.Invoices
import androidx.paging.PagingData as q1
import kotlinx.coroutines.flow.Flow as d_2

interface IInvoicesRepository {

    /**
     * Here paid defaults to null and overdue is required, the reverse of getInvoicesPage.
     */
    fun getInvoices(
        paid: Boolean? = null,
        searchString: String?,
        overdue: Boolean
    ): d_2<q1<Invoices>>

    suspend fun downloadFile(url: String): Resource<Boolean>
}
