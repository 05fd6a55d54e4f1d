/*
 * Holds the app version; the platform defaults to "android" when omitted.
 */
package com.app.argo.common.models

data class AppBuildData(
    val appVersion: String,
    val platform: String = "android"
)
