package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are non-nullable and pass to TaskMedia unchanged.
 */
data class TaskMediaDto(
    @b_2("id") val id: Long,
    @b_2("url") val url: String
)
