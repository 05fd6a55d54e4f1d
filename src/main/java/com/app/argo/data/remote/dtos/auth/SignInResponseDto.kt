/*
 * Holds the access and refresh strings, role and subdomain returned on sign-in.
 */
package com.app.argo.data.remote.dtos.auth

data class SignInResponseDto(
    val access: String,
    val refresh: String,
    val role: String,
    val subdomain: String
)
