/*
 * Request model carrying a push token together with its platform and appVersion strings.
 */
package com.app.argo.domain.models.requests

data class SubscribeToPushRequest(
    val token: String,
    val platform: String,
    val appVersion: String
)
