/*
 * Gson-deserialized task unit, carrying its numeric id and display name.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

data class TaskUnitDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String
)
