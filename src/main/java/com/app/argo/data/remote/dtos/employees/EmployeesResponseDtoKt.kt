/*
 * Passes positional arguments, so their order must match the EmployeesResponse constructor.
 */
@file:JvmName("EmployeesResponseDtoKt")

package com.app.argo.data.remote.dtos.employees

import com.app.argo.domain.models.response.employees.EmployeesResponse

fun EmployeesResponseDto.toDomain(): EmployeesResponse {
    return EmployeesResponse(count, next, previous, results.toDomain())
}
