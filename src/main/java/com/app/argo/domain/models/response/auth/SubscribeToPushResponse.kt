/*
 * Wraps one non-null token string; as a data class it compares by value.
 */
package com.app.argo.domain.models.response.auth

data class SubscribeToPushResponse(
    val token: String,
)
