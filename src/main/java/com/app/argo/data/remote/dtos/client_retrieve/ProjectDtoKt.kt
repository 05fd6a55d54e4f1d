/*
 * Copies a ProjectDto's id and name into the domain Project, leaving both unchanged.
 */
@file:JvmName("ProjectDtoKt")

package com.app.argo.data.remote.dtos.client_retrieve

import com.app.argo.domain.models.response.client_retrieve.Project

fun ProjectDto.toDomain(): Project{
    return Project(
        id = id,
        name = name
    )
}
