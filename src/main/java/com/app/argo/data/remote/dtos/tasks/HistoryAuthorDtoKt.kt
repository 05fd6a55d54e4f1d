/*
 * Copies both name fields one-to-one into the domain HistoryAuthor.
 */
@file:JvmName("HistoryAuthorDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.HistoryAuthor

fun HistoryAuthorDto.toDomain() = HistoryAuthor(
    firstName = this.firstName,
    lastName = this.lastName,
)
