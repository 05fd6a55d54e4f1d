/*
 * Request body carrying a single refresh string.
 */
package com.app.argo.data.remote.requests

data class UpdateTokenRequestDto(
    val refresh: String
)
