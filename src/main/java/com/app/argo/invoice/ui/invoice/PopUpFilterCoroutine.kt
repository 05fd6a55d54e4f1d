/*
 * Fetches an invoices page like initInvoiceCoroutine does, but without the one-second delay.
 */
package com.app.argo.invoice.ui.invoice

suspend fun popUpFilterCoroutine(fragment: InvoiceFragment) {
    with(fragment) {
        invoiceViewModel.fetchInvoicesPage(userSharedViewModel.isClient())
    }
}
