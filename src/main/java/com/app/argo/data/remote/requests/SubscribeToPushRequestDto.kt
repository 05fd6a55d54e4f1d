package com.app.argo.data.remote.requests

import com.google.gson.annotations.SerializedName as b_2

/**
 * All three values are required non-null Strings; none has a default.
 */
data class SubscribeToPushRequestDto(
    val token: String,
    val platform: String,

    @b_2("app_version")
    val appVersion: String
)
