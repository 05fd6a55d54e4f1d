/*
 * Request model whose only field is a refresh string.
 */
package com.app.argo.domain.models.requests

data class UpdateTokenRequest (
    val refresh: String
)
