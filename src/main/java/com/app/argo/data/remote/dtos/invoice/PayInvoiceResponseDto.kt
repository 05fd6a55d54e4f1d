/*
 * Holds a payment result: the invoice id, a status text and a creation time as text.
 */
package com.app.argo.data.remote.dtos.invoice

data class PayInvoiceResponseDto(
    val invoice: Int,
    val status: String,
    val created_at: String
)
