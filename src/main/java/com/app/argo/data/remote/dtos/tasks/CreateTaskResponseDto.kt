package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these properties by reflection, so a JSON key that is absent or null leaves a null in
 * a non-null Kotlin property.
 */
data class CreateTaskResponseDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("performer")
    val performer: Int,
    @SerializedName("unit")
    val unit: Int,
    @SerializedName("client")
    val client: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("service_type")
    val serviceType: Int,
    @SerializedName("price")
    val price: Int,
    @SerializedName("media")
    val media: List<TaskMediaDto>,
    @SerializedName("is_inform_client_via_push")
    val isInformClientViaPush: Boolean
)
