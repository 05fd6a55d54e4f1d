/*
 * Sign-in body holding the credentials and whether the conditions were accepted.
 */
package com.app.argo.data.remote.requests

data class SignInRequestDto(
    val email: String,
    val password: String,
    val is_conditions_accepted: Boolean
)
