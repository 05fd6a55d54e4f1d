/*
 * Downloads an invoice's PDF through FileManager, publishes progress through a LiveData, and opens
 * the file for viewing. downloadFile marks the invoice LOADING, then republishes the same Invoices
 * object on every progress callback. downloadAndOpenFile opens the file only when the final status
 * returned is SUCCESS. Viewing looks for the PDF under the app's external Downloads directory,
 * using the filename that getFullFilenameFromUrl takes from pdf_file.
 */
package app.usecase

import android.content.Context
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.manager_interfaces.FileManager
import com.app.argo.domain.models.response.invoice.Invoices
import com.app.argo.domain.repository.IInvoicesRepository
import com.app.argo.domain.usecase_interfaces.IInvoicesUseCase
import timber.log.Timber
import java.io.File

class InvoiceUseCase(
    private val invoicesRepository: IInvoicesRepository,
    private val fileManager: FileManager
) : IInvoicesUseCase {

    /**
     * Kept private and mutable, and exposed read-only through getDownloadInvoiceLiveData.
     */
    private val _downloadInvoiceData = MutableLiveData<Invoices>()
    override fun getDownloadInvoiceLiveData(): LiveData<Invoices> = _downloadInvoiceData

    override suspend fun downloadAndOpenFile(context: Context, invoices: Invoices) {
        val status = downloadFile(context, invoices)

        if (status == LoadStatus.SUCCESS) {
            // A null pdf_file is replaced by an empty string before the filename is extracted.
            val pdfFile = File("${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/${(invoices.pdf_file ?: "").getFullFilenameFromUrl()}")
            fileManager.openToViewing(context, pdfFile)
        }
    }

    override suspend fun downloadFile(context: Context, invoices: Invoices): LoadStatus {
        val pdfUrl = invoices.pdf_file

        var status: LoadStatus = LoadStatus.NONE

        // Observers see LOADING before the first progress callback arrives.
        invoices.downloadStatus = LoadStatus.LOADING
        _downloadInvoiceData.postValue(invoices)

        // The returned status is the last one the callback set before downloadFile returned; if
        // it never fired, NONE is returned.
        fileManager.downloadFile(context, pdfUrl ?: "",
            { percent, loadStatus ->
                Timber.d("\n\n Percent: $percent \n status: $loadStatus")
                // The invoice object itself is mutated, so any list holding it sees the new
                // progress and status.
                invoices.downloadProgress = percent
                invoices.downloadStatus = loadStatus
                // The same instance is published each time; postValue hands it to the main thread,
                // since the download runs on a background thread.
                _downloadInvoiceData.postValue(invoices)
                status = loadStatus
            }
        )

        return status
    }

    /**
     * Delegates unchanged to FileManager.
     */
    override fun fileExists(context: Context, fullFilename: String) =
        fileManager.fileExists(context, fullFilename)


    override suspend fun viewFile(context: Context, invoices: Invoices) {
        // Skips the status check and opens whatever exists at that path.
        val pdfFile = File("${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/${invoices.pdf_file?.getFullFilenameFromUrl()}")
        fileManager.openToViewing(context, pdfFile)
    }
}
