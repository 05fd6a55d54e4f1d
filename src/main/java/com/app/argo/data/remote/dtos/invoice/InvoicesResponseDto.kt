/*
 * Pairs an invoice count with a list of invoice records.
 */
package com.app.argo.data.remote.dtos.invoice

data class InvoicesResponseDto(
    val count: Int,
    val results: List<InvoicesDto>
)
