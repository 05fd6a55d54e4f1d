/*
 * Carries access and refresh strings; role, unlike in SignInResponse, may be null.
 */
package com.app.argo.domain.models.response.auth

data class UpdateTokenResponse(
    val access: String,
    val refresh: String,
    val role: String?
)
