/*
 * Carries the status code of a set-main-card response, which defaults to zero when constructed
 * without one.
 */
package com.app.argo.data.remote.dtos.card

data class SetMainCardResponseDto(
    val statusCode: Int = 0
)
