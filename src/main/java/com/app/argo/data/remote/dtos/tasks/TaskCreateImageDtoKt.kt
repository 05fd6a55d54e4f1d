/*
 * Converts background file ids between domain and DTO forms in both directions, keeping list
 * order.
 */
@file:JvmName("TaskCreateImageDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.TaskCreateImageId

/**
 * An empty list gives an empty list.
 */
fun List<TaskCreateImageId>.fromDomain() = map { TaskCreateImageDto(it.backgroundFileId) }

fun TaskCreateImageDto.toDomain() = TaskCreateImageId(backgroundFileId)
fun List<TaskCreateImageDto>.toDomain() = map { TaskCreateImageId(it.backgroundFileId) }
