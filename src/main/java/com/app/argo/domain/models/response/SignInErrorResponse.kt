/*
 * Sign-in error body: detail is untyped (Any?), and both fields default to null.
 */
package com.app.argo.domain.models.response

data class SignInErrorResponse(
    val detail: Any? = null,

    val is_conditions_accepted: List<String>? = null
)
