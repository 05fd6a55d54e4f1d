/*
 * Announcement list response that pairs an integer count with its list of Announcement results.
 */
package com.app.argo.domain.models.response.announcement

data class AnnouncementResponse(
    val count: Int,
    val results: List<Announcement>,
)
