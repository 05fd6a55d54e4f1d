/*
 * Holds the id and name of a task's project.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

data class TaskProjectDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
)
