/*
 * Converts the create-task reply DTO into the domain CreateTaskResponse.
 */
@file:JvmName("CreateTaskResponseDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.CreateTaskResponse

/**
 * Only six fields are copied; createdAt, description, serviceType, price, media and the push flag
 * are dropped.
 */
fun CreateTaskResponseDto.toDomain() = CreateTaskResponse(
    id = id,
    name = name,
    performer = performer,
    unit = unit,
    client = client,
    status = status
)
