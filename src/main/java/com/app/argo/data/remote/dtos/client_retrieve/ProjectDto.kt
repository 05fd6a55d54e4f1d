/*
 * An id-and-name pair, used for both a usage's project and its building.
 */
package com.app.argo.data.remote.dtos.client_retrieve

import com.google.gson.annotations.SerializedName

data class ProjectDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
