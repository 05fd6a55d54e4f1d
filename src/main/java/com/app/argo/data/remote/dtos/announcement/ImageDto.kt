/*
 * Holds an image's numeric id and its URL as received.
 */
package com.app.argo.data.remote.dtos.announcement

data class ImageDto(
    val id: Int,
    val url: String
)
