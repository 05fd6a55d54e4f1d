/*
 * Generic kotlinx-serializable holder whose single data property carries a T payload.
 */
package com.app.argo.data.remote

import kotlinx.serialization.Serializable

@Serializable
class ResponseDataWrapper<T>(val data: T)
