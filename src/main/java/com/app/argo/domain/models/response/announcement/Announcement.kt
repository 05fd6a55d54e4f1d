/*
 * One announcement item: time, image and defaultImage may be null, while id, title and content are
 * required.
 */
package com.app.argo.domain.models.response.announcement

data class Announcement(
    val content: String,
    val defaultImage: Image?,
    val time: String?,
    val id: Int,
    val image: Image?,
    val title: String,
)
