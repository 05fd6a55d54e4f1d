package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName as b_2

/**
 * Entries of TaskDto.performer, whose list may also hold null entries.
 */
data class TaskPerformerDto(
    @b_2("id") val id: Long,
    @b_2("first_name") val firstName: String,
    @b_2("last_name") val lastName: String
)
