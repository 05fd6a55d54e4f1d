/*
 * Holds an optional close handler that takes a value of type T.
 */
package com.app.argo.callbacks

data class Callbacks<T>(
    val onClose: ((T) -> Unit)? = null,
)
