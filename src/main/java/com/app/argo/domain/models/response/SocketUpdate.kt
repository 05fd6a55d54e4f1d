/*
 * Holds socket data as text, an okio ByteString or a Throwable; each field is nullable and
 * defaults to null.
 */
package com.app.argo.domain.models.response

import okio.ByteString

data class SocketUpdate(
    val text: String? = null,
    val byteString: ByteString? = null,
    val exception: Throwable? = null
)
