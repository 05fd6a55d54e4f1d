/*
 * Streams invoices as paging data, filtered by unpaid state and ordering, and downloads an invoice
 * file by URL.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.invoice.Invoices
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

interface IInvoicesRepository {

    /**
     * isClient picks the clients' or the employees' paging source.
     */
    fun getInvoices(
        unpaid: Boolean?,
        orderBy: String,
        isClient: Boolean
    ): Flow<PagingData<Invoices>>

    /**
     * The outcome comes back as a Boolean inside a Resource.
     */
    suspend fun downloadFile(fileUrl: String): Resource<Boolean>
}
