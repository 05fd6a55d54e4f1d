/*
 * Token update error body, with nullable string detail and code that both default to null.
 */
package com.app.argo.domain.models.response

data class UpdateTokenErrorResponse(
    val detail: String? = null,
    val code: String? = null,
)
