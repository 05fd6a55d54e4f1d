/*
 * Holds a token update result: a success flag that defaults to false, and an optional error.
 */
package com.app.argo.domain.models.response

data class ResponseUpdateToken(
    val status: Boolean = false,
    val error: UpdateTokenErrorResponse? = null
)
