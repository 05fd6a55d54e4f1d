/*
 * Exposes invoices as a paged Flow and downloads invoice files. getInvoices only configures a
 * Pager, and a client or employee paging source, chosen by isClient, does the loading.
 */
package com.app.argo.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.ClientInvoicesPagingSource
import com.app.argo.data.remote.EmployeesInvoicesPagingSource
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.invoice.Invoices
import com.app.argo.domain.repository.IInvoicesRepository
import kotlinx.coroutines.flow.Flow

class InvoicesRepository(
    private val apiService: ApiService
) : BaseDataSource(), IInvoicesRepository {

    override fun getInvoices(
        unpaid: Boolean?,
        orderBy: String,
        isClient: Boolean
    ): Flow<PagingData<Invoices>> {
        // Pages hold 15 items with placeholders off, and the factory builds a fresh source each
        // time Paging needs one, such as after invalidation.
        return Pager(
            config = PagingConfig(pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = false),
            pagingSourceFactory = {
                if (isClient) {
                    ClientInvoicesPagingSource(unpaid, orderBy)
                } else {
                    EmployeesInvoicesPagingSource(unpaid, orderBy)
                }
            }
        ).flow
    }

    /**
     * Yields true when the download returns a non-null payload and false when it returns null.
     */
    override suspend fun downloadFile(fileUrl: String): Resource<Boolean> {
        return getResult {
            apiService.downloadFile(fileUrl)
        }.convert {
            it != null
        }
    }

    companion object {
        const val NETWORK_PAGE_SIZE = 15
    }
}
