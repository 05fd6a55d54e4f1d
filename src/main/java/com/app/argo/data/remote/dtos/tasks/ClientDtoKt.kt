/*
 * Copies each ClientDto field unchanged into the domain Client by name.
 */
@file:JvmName("ClientDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.Client

fun ClientDto.toDomain(): Client = Client(
    id = id,
    firstName = firstName,
    lastName = lastName
)
