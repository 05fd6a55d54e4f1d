package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName as b_2

/**
 * Held in TaskDto.project, which may be null as a whole.
 */
data class TaskProjectDto(
    @b_2("id") val id: Long,
    @b_2("name") val name: String
)
