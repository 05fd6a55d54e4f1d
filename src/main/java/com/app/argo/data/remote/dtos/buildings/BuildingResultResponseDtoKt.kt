@file:JvmName("BuildingResultResponseDtoKt")

package com.app.argo.data.remote.dtos.buildings

import com.app.argo.data.remote.dtos.client_retrieve.toDomain
import com.app.argo.domain.models.response.buildings.BuildingResultResponse

/**
 * Repeats the single-item mapping inline instead of calling it, so any edit must touch both.
 */
fun List<BuildingResultResponseDto>.toDomain(): List<BuildingResultResponse> =
    this.map { res ->
        with(res) {
            BuildingResultResponse(
                id,
                name,
                project.toDomain()
            )
        }
    }

fun BuildingResultResponseDto.toDomain(): BuildingResultResponse = BuildingResultResponse(
    id,
    name,
    project.toDomain()
)
