/*
 * Gson model of one image reference, read and written under the background_file_id key.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

data class TaskCreateImageDto(
    @SerializedName("background_file_id")
    val backgroundFileId: Int
)
