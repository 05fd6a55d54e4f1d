/*
 * Holds one media item of a task: its id and URL.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

data class TaskMediaDto(
    @SerializedName("id") val id: Long,
    @SerializedName("url") val url: String
)
