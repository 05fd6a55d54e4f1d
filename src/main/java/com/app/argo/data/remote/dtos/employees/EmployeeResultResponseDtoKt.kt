/*
 * Turns employee DTOs into domain employees, singly or as a whole list, copying the id and both
 * names unchanged.
 */
@file:JvmName("EmployeeResultResponseDtoKt")

package com.app.argo.data.remote.dtos.employees

import com.app.argo.domain.models.response.employees.EmployeeResultResponse

fun EmployeeResultResponseDto.toDomain(): EmployeeResultResponse {
    return EmployeeResultResponse(
        id = id,
        firstName = firstName,
        lastName = lastName
    )
}

/**
 * Repeats the single-item mapping inline, so keep both functions in step when fields change.
 */
fun List<EmployeeResultResponseDto>.toDomain(): List<EmployeeResultResponse> {
    return map {
        EmployeeResultResponse(
            id = it.id,
            firstName = it.firstName,
            lastName = it.lastName
        )
    }
}
