/*
 * Declares invoice file handling that needs a Context: downloading, viewing, downloading then
 * opening, and checking whether a named file exists. Download updates are observed as LiveData
 * carrying Invoices.
 */
package com.app.argo.domain.usecase_interfaces

import android.content.Context
import androidx.lifecycle.LiveData
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.models.response.invoice.Invoices

interface IInvoicesUseCase {
    /**
     * Only this call reports a LoadStatus.
     */
    suspend fun downloadFile(context: Context, invoice: Invoices): LoadStatus
    suspend fun viewFile(context: Context, invoices: Invoices)
    suspend fun downloadAndOpenFile(context: Context, invoices: Invoices)
    fun getDownloadInvoiceLiveData(): LiveData<Invoices>
    fun fileExists(context: Context, fileName: String): Boolean
}
