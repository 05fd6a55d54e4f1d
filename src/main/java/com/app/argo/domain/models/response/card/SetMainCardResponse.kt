/*
 * Carries a set-main-card status code that defaults to 0 when omitted.
 */
package com.app.argo.domain.models.response.card

data class SetMainCardResponse(val statusCode: Int = 0)
