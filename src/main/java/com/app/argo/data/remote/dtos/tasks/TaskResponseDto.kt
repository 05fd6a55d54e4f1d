package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName as b_2

/**
 * count is taken as received and never compared with tasks.size here.
 */
data class TaskResponseDto(
    @b_2("count") val count: Int,
    @b_2("results") val tasks: List<TaskDto>
)
