/*
 * Holds the single token string from the push subscription response.
 */
package com.app.argo.data.remote.dtos.auth

data class SubscribeToPushResponseDto(
    val token: String
)
