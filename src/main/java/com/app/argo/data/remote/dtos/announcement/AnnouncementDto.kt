package com.app.argo.data.remote.dtos.announcement

import com.google.gson.annotations.SerializedName as JsonName

/**
 * dispatch_time is read into time; both image fields and time may be null.
 */
data class AnnouncementDto(
    val content: String,
    @JsonName("default_image")
    val defaultImage: ImageDto?,
    @JsonName("dispatch_time")
    val time: String?,
    val id: Int,
    val image: ImageDto?,
    val title: String
)
