/*
 * Maps an invoice transfer object to the domain Invoices model, converting the nested service type
 * only when it is present.
 */
package com.app.argo.data.remote.dtos.invoice

import com.app.argo.domain.models.response.invoice.Invoices

fun InvoicesDto.toDomain(): Invoices {
    // Most arguments are positional, so their order must match the Invoices constructor. A null
    // service_type stays null.
    return Invoices(
        id,
        service,
        service_type?.toDomain(),
        invoice_date,
        period,
        is_one_time,
        amount,
        total_amount,
        vat,
        status,
        payment_date,
        pdf_file,
        unit_name,
        company_name,
        client_name,
        invoice_number,
        is_seen_by_client,

        downloadStatus = downloadStatus,
        downloadProgress = downloadProgress
    )
}
