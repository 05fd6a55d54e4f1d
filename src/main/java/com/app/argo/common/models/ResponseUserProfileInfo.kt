/*
 * Wraps a user profile payload with a status flag; both fields are optional.
 */
package com.app.argo.common.models

data class ResponseUserProfileInfo(
val status: Boolean = false,
val data: UserProfileInfoResponse? = null,
)
