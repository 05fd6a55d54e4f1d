/*
 * Request model carrying an email, a password and an is_conditions_accepted flag.
 */
package com.app.argo.domain.models.requests

data class SignInRequest(
    val email: String,
    val password: String,
    val is_conditions_accepted: Boolean
)
