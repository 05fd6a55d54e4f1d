package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName
import com.app.argo.data.remote.dtos.buildings.BuildingDto

/**
 * The JSON key "performers" fills performer, which is a nullable list whose entries may themselves
 * be null.
 */
data class TaskDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("status") val status: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("performers") val performer: List<TaskPerformerDto?>?,
    @SerializedName("unit") val unit: TaskUnitDto?,
    @SerializedName("client") val client: ClientDto?,
    @SerializedName("project") val project: TaskProjectDto?,
    @SerializedName("building") val building: BuildingDto?,
    @SerializedName("for_me") val forMe: Boolean,
    @SerializedName("is_inform_client_via_push") val isInformClientViaPush: Boolean,
    @SerializedName("description") val description: String,
    @SerializedName("service_type") val serviceType: ServiceTypeDto?,
    @SerializedName("price") val price: Float?,
    @SerializedName("statuses_history") val statusesHistory: List<HistoryDto>?,
    @SerializedName("media") val media: List<TaskMediaDto>?
)
