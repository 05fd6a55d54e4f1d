/*
 * Request body for creating a task, written by Gson under the annotated JSON keys.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

/**
 * The performer list is sent under the plural key performers, client may be null, and media
 * defaults to an empty list when no images are given.
 */
data class CreateTaskRequestDto(
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("performers") val performer: List<Int>,
    @SerializedName("unit") val unit: Int,
    @SerializedName("client") val client: Int?,
    @SerializedName("service_type") val serviceType: Int,
    @SerializedName("price") val price: Int,
    @SerializedName("is_inform_client_via_push") val isInformClientViaPush: Boolean,
    @SerializedName("media") val media: List<TaskCreateImageDto> = emptyList(),
)
