package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName as b_2

/**
 * id is a Long here, while UnitResultResponseDto uses Int, so the two unit ids are not
 * interchangeable.
 */
data class TaskUnitDto(
    @b_2("id")
    val id: Long,
    @b_2("name")
    val name: String
)
