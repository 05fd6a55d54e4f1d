package com.app.argo.data.remote.dtos.invoice

import com.app.argo.domain.models.response.invoice.InvoicesResponse

/**
 * Maps each result in order; an empty results list stays empty.
 */
fun InvoicesResponseDto.toDomain(): InvoicesResponse {
    return InvoicesResponse(
        count,
        results.map { x -> x.toDomain() }
    )
}
