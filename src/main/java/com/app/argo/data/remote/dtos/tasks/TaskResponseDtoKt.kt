@file:JvmName("TaskResponseDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.TaskResponse

/**
 * count passes through unchanged, and an empty tasks list gives an empty list.
 */
fun TaskResponseDto.toDomain() = TaskResponse(
    count,
    tasks.map { it.toDomain() }
)
