package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName as b_2
import com.app.argo.data.remote.dtos.buildings.BuildingDto

data class TaskDto(
    @b_2("id") val id: Long,
    @b_2("name") val name: String,
    @b_2("status") val status: String,
    @b_2("created_at") val createdAt: String,
    @b_2("performers") val performer: List<TaskPerformerDto?>?,
    @b_2("unit") val unit: TaskUnitDto?,
    @b_2("client") val client: ClientDto?,
    @b_2("project") val project: TaskProjectDto?,
    @b_2("building") val building: BuildingDto?,
    @b_2("for_me") val forMe: Boolean,
    @b_2("is_inform_client_via_push") val isInformClientViaPush: Boolean,
    @b_2("description") val description: String,
    @b_2("service_type") val serviceType: ServiceTypeDto?,
    @b_2("price") val price: Float?,
    @b_2("statuses_history") val statusesHistory: List<HistoryDto>?,
    @b_2("media") val media: List<TaskMediaDto>?
)
