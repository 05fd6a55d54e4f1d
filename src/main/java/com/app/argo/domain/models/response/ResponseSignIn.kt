/*
 * Holds a sign-in result: a success flag, an optional client type and subdomain, or an error.
 */
package com.app.argo.domain.models.response

data class ResponseSignIn(
    val status: Boolean,
    val typeClient: String? = null,
    val subdomain: String? = null,
    val error: SignInErrorResponse? = null
)
