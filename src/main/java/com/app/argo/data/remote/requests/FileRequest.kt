/*
 * Request body that carries a file as a single string field.
 */
package com.app.argo.data.remote.requests

data class FileRequest(
    val file: String
)
