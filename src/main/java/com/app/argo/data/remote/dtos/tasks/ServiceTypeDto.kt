/*
 * Gson model of a service type given as a name and a string value.
 */
package com.app.argo.data.remote.dtos.tasks

import com.google.gson.annotations.SerializedName

data class ServiceTypeDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String
)
