/*
 * Wraps employee results with a count and nullable next and previous strings.
 */
package com.app.argo.domain.models.response.employees

data class EmployeesResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<EmployeeResultResponse>
)
