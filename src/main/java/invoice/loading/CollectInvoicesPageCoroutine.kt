/*
 * Builds the invoice list UI from the view model's invoice flow. Null emissions are dropped, and
 * each list is remapped on the IO dispatcher so every invoice's downloadStatus shows whether its
 * PDF already exists locally. The result is then applied to the adapter on the main dispatcher. On
 * the initial page the list replaces the adapter contents, switches between the empty-state text
 * and the recycler view, and scrolls to the top. Later pages are appended, and collectInvoicesPage
 * suspends until the upstream flow completes.
 */
package invoice.loading

import androidx.recyclerview.widget.LinearLayoutManager
import app.invoice.cards.InvoicesViewModel
import com.app.argo.common.gone
import com.app.argo.common.visible
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.models.response.invoice.Invoices
import com.app.argo.invoice.ui.invoice.InvoiceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

/**
 * Collects the invoice pages: the first page replaces the adapter list, later pages are appended to it.
 */
suspend fun InvoiceFragment.collectInvoicesPage(vm: InvoicesViewModel) =
    vm.invoicesFlow.filterNotNull().toMapped(this@collectInvoicesPage).flowOn(Dispatchers.IO)
        .onEach {
            // isInitialPage alone decides between replacing and appending, so it must describe the
            // page that produced this emission when the emission arrives.
            if (invoiceViewModel.isInitialPage()) {
                if (it.isEmpty()) {
                    binding.tvNoResults.visible(true)
                    binding.recyclerViewInvoices.gone(true)
                } else {
                    binding.tvNoResults.gone(true)
                    binding.recyclerViewInvoices.visible(true)
                }
                // A new ArrayList is handed to the adapter, and the scroll runs in the commit
                // callback after the new list is applied, so offset 0 lands on the new first item.
                invoicesAdapter.submitList(ArrayList(it)) {
                    (binding.recyclerViewInvoices.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        0,
                        0
                    )
                }
            } else {
                // currentList is copied before addAll, so 20 shown invoices plus a page of 10
                // gives a 30-item list in the same order.
                invoicesAdapter.submitList(ArrayList(ArrayList(invoicesAdapter.currentList).apply { addAll(it) }))
            }
        }
        .flowOn(Dispatchers.Main)
        .collect()


/**
 * The mapping runs once per collector and once per emitted list, so the file checks repeat on
 * every emission.
 */
private class MappedInvoicesFlow(
    private val upstream: Flow<List<Invoices>>,
    private val fragment: InvoiceFragment
) : Flow<List<Invoices>> {
    // Each upstream list becomes a new list of the same size and order, with every field copied
    // and downloadStatus set to SUCCESS if the file named from pdf_file exists, otherwise NONE.
    // requireContext needs the fragment attached while this runs.
    override suspend fun collect(collector: FlowCollector<List<Invoices>>) {
        upstream.collect { invoices ->
            collector.emit(invoices.map { invoice ->
                val loadStatus = if (fragment.invoiceViewModel.invoicesUseCase.fileExists(
                        fragment.requireContext(),
                        (invoice.pdf_file ?: "").getFullFilenameFromUrl()
                    )
                ) LoadStatus.SUCCESS else LoadStatus.NONE
                // downloadProgress is carried over, so only downloadStatus changes.
                Invoices(
                    id = invoice.id,
                    service = invoice.service,
                    service_type = invoice.service_type,
                    invoice_date = invoice.invoice_date,
                    period = invoice.period,
                    is_one_time = invoice.is_one_time,
                    amount = invoice.amount,
                    total_amount = invoice.total_amount,
                    vat = invoice.vat,
                    status = invoice.status,
                    payment_date = invoice.payment_date,
                    pdf_file = invoice.pdf_file,
                    unit_name = invoice.unit_name,
                    company_name = invoice.company_name,
                    client_name = invoice.client_name,
                    invoice_number = invoice.invoice_number,
                    is_seen_by_client = invoice.is_seen_by_client,
                    downloadStatus = loadStatus,
                    downloadProgress = invoice.downloadProgress
                )
            })
        }
    }
}

private fun Flow<List<Invoices>>.toMapped(fragment: InvoiceFragment): Flow<List<Invoices>> =
    MappedInvoicesFlow(this, fragment)
