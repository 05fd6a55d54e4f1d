@file:JvmName("HistoryDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.History

/**
 * Maps the nested author too; a null files list stays null rather than becoming empty.
 */
fun HistoryDto.toDomain() = History(
    author = this.author.toDomain(),
        newStatus = this.newStatus,
        oldStatus = this.oldStatus,
        comment = this.comment,
        createdAt = this.createdAt,
        files = files?.map { it.toDomain() }
)
