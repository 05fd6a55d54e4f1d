/*
 * Carries access and refresh strings plus role and subdomain, all of them non-null.
 */
package com.app.argo.domain.models.response.auth

data class SignInResponse(
    val access: String,
    val refresh: String,
    val role: String,
    val subdomain: String
)
