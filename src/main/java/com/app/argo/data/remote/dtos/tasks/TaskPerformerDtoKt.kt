/*
 * Copies a TaskPerformerDto's id and names into a domain TaskPerformer.
 */
@file:JvmName("TaskPerformerDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.TaskPerformer

fun TaskPerformerDto.toDomain() = TaskPerformer(id, firstName, lastName)
