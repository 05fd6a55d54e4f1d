package com.app.argo.data.remote.dtos.projects

import com.google.gson.annotations.SerializedName

/**
 * DTO для всего ответа (обёртка пагинации).
 */
data class ProjectsResponseDto(
    @SerializedName("count")
    val count: Int,

    // Nullable, как в JSON (null)
    @SerializedName("next")
    val next: String?,

    @SerializedName("previous")
    val previous: String?,

    @SerializedName("results")
    val results: List<ProjectResultResponseDto>,

    @SerializedName("total")
    val total: Int
)
