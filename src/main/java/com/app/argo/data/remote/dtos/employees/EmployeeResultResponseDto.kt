/*
 * One employee as read from JSON, mapping the first_name and last_name keys onto camelCase
 * properties.
 */
package com.app.argo.data.remote.dtos.employees

import com.google.gson.annotations.SerializedName

data class EmployeeResultResponseDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String
)
