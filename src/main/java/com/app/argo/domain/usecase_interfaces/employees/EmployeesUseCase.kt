/*
 * Declares a suspend call that returns a paged list of employees, filtered by issue scope and
 * query.
 */
package com.app.argo.domain.usecase_interfaces.employees

import com.app.argo.domain.models.response.employees.EmployeesResponse

interface EmployeesUseCase {
    suspend fun getEmployees(
        forIssues: Boolean?,
        query: String?,
        limit: Int?,
        offset: Int?
    ): EmployeesResponse
}
