/*
 * Carries a delete status code that defaults to 0 when none is given.
 */
package com.app.argo.domain.models.response.card

data class DeleteCardResponse(val statusCode: Int = 0)
