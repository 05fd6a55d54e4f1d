/*
 * Push-subscription body; only appVersion is renamed for JSON, to app_version.
 */
package com.app.argo.data.remote.requests

import com.google.gson.annotations.SerializedName

data class SubscribeToPushRequestDto(
    val token: String,
    val platform: String,

    @SerializedName("app_version")
    val appVersion: String
)
