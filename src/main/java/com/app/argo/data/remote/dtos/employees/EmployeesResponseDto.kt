/*
 * One page of employees from JSON with count, nullable next and previous strings, and results;
 * unlike clients, it has no total.
 */
package com.app.argo.data.remote.dtos.employees

import com.google.gson.annotations.SerializedName

data class EmployeesResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("next")
    val next: String?,
    @SerializedName("previous")
    val previous: String?,
    @SerializedName("results")
    val results: List<EmployeeResultResponseDto>
)
