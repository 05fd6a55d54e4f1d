/*
 * Restarts the invoice fragment's adapter coroutine whenever a new portion is requested.
 */
package invoice.loading

import com.app.argo.common.base.Portionable
import com.app.argo.invoice.ui.invoice.adapterInvoicesCoroutine
import com.app.argo.invoice.ui.invoice.InvoiceFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InvoiceFragmentPortion(
    index: Int,
    val fragment: InvoiceFragment,
) : Portionable {

    /**
     * The fragment's jobs are cancelled before the new launch so the previous load does not run
     * alongside it. The new job is stored in downloadJob and runs on the view model's scope with
     * the IO dispatcher.
     */
    override fun onLoadPortion() {
        fragment.cancelJobs()
        fragment.downloadJob = fragment.invoiceViewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = { adapterInvoicesCoroutine(fragment) }
        )
    }

    override val portionOffset: Int = 4
}
