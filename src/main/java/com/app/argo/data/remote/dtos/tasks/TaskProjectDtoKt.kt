/*
 * Copies a TaskProjectDto's id and name into a domain TaskProject.
 */
@file:JvmName("TaskProjectDtoKt")

package com.app.argo.data.remote.dtos.tasks

import com.app.argo.domain.models.response.tasks.TaskProject

fun TaskProjectDto.toDomain() = TaskProject(id, name)
