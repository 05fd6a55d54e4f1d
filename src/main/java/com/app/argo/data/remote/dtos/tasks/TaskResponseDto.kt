/*
 * Holds a task list response: the count value and the tasks read from the results key.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

data class TaskResponseDto(
    @SerializedName("count") val count: Int,
    @SerializedName("results") val tasks: List<TaskDto>
)
