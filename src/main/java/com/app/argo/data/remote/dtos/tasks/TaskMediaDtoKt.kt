/*
 * Converts task media between DTO and domain form, either one item or whole lists.
 */
@file:JvmName("TaskMediaDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.TaskMedia

fun TaskMediaDto.toDomain() = TaskMedia(id, url)

fun List<TaskMediaDto>.toDomain() = map { TaskMedia(it.id, it.url) }

fun List<TaskMedia>.fromDomain() = map { TaskMediaDto(it.id, it.url) }
