/*
 * Lists the invoice states, each carrying its lowercase string form.
 */
package com.app.argo.common.models

enum class InvoiceStatus(val string: String) {
    PAID("paid"), UNPAID("unpaid"), PENDING("pending")
}
