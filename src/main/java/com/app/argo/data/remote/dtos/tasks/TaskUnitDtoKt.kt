/*
 * Maps a deserialized task unit onto the domain TaskUnit, field for field.
 */
@file:JvmName("TaskUnitDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.TaskUnit

fun TaskUnitDto.toDomain() = TaskUnit(
    id = id,
    name = name
)
