/*
 * Carries a task's client as received in JSON, with Gson mapping the snake_case keys onto
 * camelCase properties.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

data class ClientDto(
    @SerializedName("id")         val id: Long,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name")  val lastName: String
)
