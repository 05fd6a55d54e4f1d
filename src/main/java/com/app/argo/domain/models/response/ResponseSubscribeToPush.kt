/*
 * Holds a push subscription result: a success flag and an optional token that defaults to null.
 */
package com.app.argo.domain.models.response

data class ResponseSubscribeToPush(
    val status: Boolean,
    val token: String? = null
)
