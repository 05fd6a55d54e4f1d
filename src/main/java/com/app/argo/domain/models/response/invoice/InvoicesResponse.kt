/*
 * Holds a total invoice count alongside the invoices themselves.
 */
package com.app.argo.domain.models.response.invoice

data class InvoicesResponse(
    val count: Int,
    val results: List<Invoices>
)
