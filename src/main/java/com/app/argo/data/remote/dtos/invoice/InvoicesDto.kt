/*
 * Mirrors one invoice record using snake_case field names. It adds two mutable fields,
 * downloadStatus and downloadProgress, that track downloading the invoice's file.
 */
package com.app.argo.data.remote.dtos.invoice

import com.app.argo.domain.enums.LoadStatus

/**
 * The service type, payment date, client name and invoice number may be null. Amounts are strings
 * while vat is a Float; a download starts at NONE with 0 progress.
 */
data class InvoicesDto(
    val id: Int,
    val service: String,
    val service_type: InvoiceServiceTypeModelDto?,
    val invoice_date: String,
    val period: String,
    val is_one_time: Boolean,
    val amount: String,
    val total_amount: String,
    val vat: Float,
    val status: String,
    val payment_date: String?,
    val pdf_file: String,
    val unit_name: String,
    val company_name: String,
    val client_name: String? = null,
    val invoice_number: String? = null,
    val is_seen_by_client: Boolean,

    var downloadStatus: LoadStatus? = LoadStatus.NONE,
    var downloadProgress: Int = 0
)
