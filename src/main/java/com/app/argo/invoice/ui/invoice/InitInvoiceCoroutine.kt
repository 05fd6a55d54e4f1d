/*
 * Waits one second, then fetches an invoices page for the user's client role, without the second
 * argument.
 */
package com.app.argo.invoice.ui.invoice

import kotlinx.coroutines.delay

suspend fun initInvoiceCoroutine(fragment: InvoiceFragment) {
    delay(1000L)
    with(fragment) {
        invoiceViewModel.fetchInvoicesPage(userSharedViewModel.isClient())
    }
}
