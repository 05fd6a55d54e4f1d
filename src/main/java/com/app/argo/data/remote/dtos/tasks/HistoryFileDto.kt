/*
 * Gson model of a file attached to a history entry: a Long id and a URL string.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

data class HistoryFileDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("url")
    val url: String
)
