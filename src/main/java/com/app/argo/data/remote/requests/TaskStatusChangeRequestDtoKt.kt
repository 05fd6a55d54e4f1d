/*
 * Maps a domain task status change to its DTO, turning each attached background file into its own
 * DTO through the second mapper.
 */
@file:JvmName("TaskStatusChangeRequestDtoKt")

package com.app.argo.data.remote.requests

import com.app.argo.domain.models.requests.BackgroundFile
import com.app.argo.domain.models.requests.TaskStatusChangeRequest

/**
 * Files keep their order: ids 5 and 9 become [BackgroundFileDto(5), BackgroundFileDto(9)], and an
 * empty list stays empty.
 */
fun TaskStatusChangeRequest.fromDomain(): TaskStatusChangeRequestDto {
    return TaskStatusChangeRequestDto(
        comment = comment,
        newStatus = newStatus,
        isShowDetailsToClient = isShowDetailsToClient,
        files = files.map { it.fromDomain() }
    )
}

fun BackgroundFile.fromDomain(): BackgroundFileDto =
    BackgroundFileDto(
        backgroundFileId = backgroundFileId
    )
