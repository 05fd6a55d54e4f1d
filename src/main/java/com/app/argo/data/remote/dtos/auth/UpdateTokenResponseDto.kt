/*
 * Holds refreshed access and refresh strings; role may be absent (null).
 */
package com.app.argo.data.remote.dtos.auth

data class UpdateTokenResponseDto(
    val access: String,
    val refresh: String,
    val role: String?
)
