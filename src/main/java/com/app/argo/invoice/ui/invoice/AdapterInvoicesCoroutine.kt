/*
 * Fetches an invoices page for the user's client role, passing false as the second argument.
 */
package com.app.argo.invoice.ui.invoice

suspend fun adapterInvoicesCoroutine(fragment: InvoiceFragment) {
    with(fragment) {
        invoiceViewModel.fetchInvoicesPage(userSharedViewModel.isClient(), false)
    }
}
