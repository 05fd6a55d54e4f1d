/*
 * Mirrors the view model's isFetching state onto the refresh spinner; it never returns normally,
 * because a StateFlow never completes.
 */
package invoice.loading

import com.app.argo.invoice.ui.invoice.InvoiceFragment
import kotlinx.coroutines.flow.asStateFlow

suspend fun InvoiceFragment.collectLoading(): Nothing =
    invoiceViewModel.isFetching.asStateFlow().collect { binding.layoutRefresh.isRefreshing = it }
