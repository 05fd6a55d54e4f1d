/*
 * Image reference with an integer id and a url string, used by Announcement's image and
 * defaultImage fields.
 */
package com.app.argo.domain.models.response.announcement

data class Image(
    val id: Int,
    val url: String
)
