/*
 * Holds one announcement as Gson reads it; the default_image and dispatch_time JSON keys map to
 * defaultImage and time.
 */
package com.app.argo.data.remote.dtos.announcement

import com.google.gson.annotations.SerializedName

data class AnnouncementDto(
    val content: String,
    @SerializedName("default_image")
    val defaultImage: ImageDto?,
    @SerializedName("dispatch_time")
    val time: String?,
    val id: Int,
    val image: ImageDto?,
    val title: String
)
