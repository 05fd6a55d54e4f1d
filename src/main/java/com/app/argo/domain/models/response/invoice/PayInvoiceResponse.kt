/*
 * Immutable value holder pairing an integer invoice with a status string and a creation-time
 * string.
 */
package com.app.argo.domain.models.response.invoice

data class PayInvoiceResponse(
    val invoice: Int,
    val status: String,
    val created_at: String
)
