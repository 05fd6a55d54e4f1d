/*
 * Request body that carries an image as a single string field.
 */
package com.app.argo.data.remote.requests

data class ImageRequest(
    val image: String
)
