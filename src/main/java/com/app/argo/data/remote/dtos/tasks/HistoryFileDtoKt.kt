/*
 * Passes id then url to HistoryFile by position, so that constructor's first two parameters must
 * stay in that order.
 */
@file:JvmName("HistoryFileDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.HistoryFile

fun HistoryFileDto.toDomain() = HistoryFile(id, url)
