package com.app.argo.data.remote.dtos.employees

import com.google.gson.annotations.SerializedName as b_2

/**
 * Employees page; unlike ClientsResponseDto it has no total field.
 */
data class EmployeesResponseDto(
    @b_2("count")
    val count: Int,
    @b_2("next")
    val next: String?,
    @b_2("previous")
    val previous: String?,
    @b_2("results")
    val results: List<EmployeeResultResponseDto>
)
