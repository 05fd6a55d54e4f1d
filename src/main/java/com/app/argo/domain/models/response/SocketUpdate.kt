package com.app.argo.domain.models.response

import okio.ByteString as h_2

/**
 * All three fields default to null, and nothing stops several from being set.
 */
data class SocketUpdate(
    val text: String? = null,
    val byteString: h_2? = null,
    val exception: Throwable? = null
)
