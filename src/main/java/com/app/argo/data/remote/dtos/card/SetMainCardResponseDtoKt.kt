/*
 * Converts a set-main-card response into its domain model, passing only the status code.
 */
package com.app.argo.data.remote.dtos.card

import com.app.argo.domain.models.response.card.SetMainCardResponse

fun SetMainCardResponseDto.toDomain(): SetMainCardResponse {
    return SetMainCardResponse(statusCode)
}
