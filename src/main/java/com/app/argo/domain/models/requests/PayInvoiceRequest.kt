/*
 * Request model that pairs an integer invoice with a payment_method string.
 */
package com.app.argo.domain.models.requests

data class PayInvoiceRequest(
    val invoice: Int,
    val payment_method: String
)
