package com.app.argo.data.remote.dtos.projects

import com.google.gson.annotations.SerializedName

/**
 * DTO для одного проекта (объект внутри results).
 * 1:1 с полями JSON. Имена — в camelCase с явным маппингом на snake_case.
 */
data class ProjectResultResponseDto(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("is_empty")
    val isEmpty: Boolean
)
