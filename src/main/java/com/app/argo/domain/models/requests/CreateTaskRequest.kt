/*
 * Gson request model for creating a task, where each property maps through @SerializedName to a
 * snake_case JSON key, such as serviceType to service_type.
 */
package com.app.argo.domain.models.requests

import com.app.argo.domain.models.response.tasks.TaskCreateImageId
import com.google.gson.annotations.SerializedName

/**
 * Only client may be null, and media defaults to an empty list, so callers can leave out attached
 * image ids.
 */
data class CreateTaskRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("performer")
    val performer: List<Int>,
    @SerializedName("unit")
    val unit: Int,
    @SerializedName("client")
    val client: Int?,
    @SerializedName("service_type")
    val serviceType: Int,
    @SerializedName("price")
    val price: Int,
    @SerializedName("is_inform_client_via_push")
    val isInformClientViaPush: Boolean,
    @SerializedName("media")
    val media: List<TaskCreateImageId> = emptyList(),
)
