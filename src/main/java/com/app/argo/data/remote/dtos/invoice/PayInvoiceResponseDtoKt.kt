/*
 * Copies the payment response fields into PayInvoiceResponse by position, so their order must
 * match its constructor.
 */
package com.app.argo.data.remote.dtos.invoice

import com.app.argo.domain.models.response.invoice.PayInvoiceResponse

fun PayInvoiceResponseDto.toDomain(): PayInvoiceResponse {
    return PayInvoiceResponse(
        invoice,
        status,
        created_at
    )
}
