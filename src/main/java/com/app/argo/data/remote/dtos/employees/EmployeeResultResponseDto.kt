package com.app.argo.data.remote.dtos.employees

import com.google.gson.annotations.SerializedName as b_2

/**
 * One employee entry of an employees page: an id and both names, without units.
 */
data class EmployeeResultResponseDto(
    @b_2("id")
    val id: Int,
    @b_2("first_name")
    val firstName: String,
    @b_2("last_name")
    val lastName: String
)
