/*
 * Gson model of a history entry author's name, read from the first_name and last_name keys.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

data class HistoryAuthorDto(
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String
)
