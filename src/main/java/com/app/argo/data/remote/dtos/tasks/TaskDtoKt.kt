/*
 * Maps a TaskDto onto a domain Task field by field, passing arguments by position in the order of
 * Task's constructor.
 */
@file:JvmName("TaskDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.data.remote.dtos.buildings.toDomain
import com.app.argo.domain.models.response.tasks.Task

/**
 * Each nullable nested DTO or list is converted only when present, so null stays null, and null
 * entries inside performer stay null too.
 */
fun TaskDto.toDomain(): Task =
    Task(
        id,
        name,
        status,
        createdAt,
        performer?.map { it?.toDomain() },
        unit?.toDomain(),
        client?.toDomain(),
        project?.toDomain(),
        building?.toDomain(),
        forMe,
        isInformClientViaPush,
        description,
        serviceType?.toDomain(),
        price,
        statusesHistory?.map { it.toDomain() },
        media?.map { it.toDomain() }
    )
