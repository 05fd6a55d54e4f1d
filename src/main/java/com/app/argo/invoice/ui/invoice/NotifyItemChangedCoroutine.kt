/*
 * Marks the adapter row at position as changed and passes data as the payload, so the adapter can
 * update that row in part.
 */
package com.app.argo.invoice.ui.invoice

import com.app.argo.domain.models.response.invoice.Invoices

fun notifyItemChangedCoroutine(fragment: InvoiceFragment, position: Int, data: Invoices) {
    with(fragment) {
        invoicesAdapter.notifyItemChanged(position, data)
    }
}
