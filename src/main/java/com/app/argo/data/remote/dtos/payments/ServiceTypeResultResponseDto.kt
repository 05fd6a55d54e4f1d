/*
 * Gson maps a payment service type's JSON name and value fields here.
 */
package com.app.argo.data.remote.dtos.payments

import com.google.gson.annotations.SerializedName

data class ServiceTypeResultResponseDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: Int
)
