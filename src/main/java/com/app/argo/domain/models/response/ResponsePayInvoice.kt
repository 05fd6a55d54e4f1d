/*
 * Holds an invoice payment result: a success flag and optional data, which default to false and
 * null.
 */
package com.app.argo.domain.models.response

import com.app.argo.domain.models.response.invoice.PayInvoiceResponse

data class ResponsePayInvoice(
    val status: Boolean = false,
    val data: PayInvoiceResponse? = null
)
