/*
 * Calls the repository with the same four arguments and maps its Resource into an
 * EmployeesResponse, replacing absent fields with zero, empty strings or an empty list.
 */
package com.app.argo.domain.usecase_interfaces.employees

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.employees.EmployeesResponse
import com.app.argo.domain.repository.EmployeesRepository

class EmployeesUseCaseImpl(private val repository: EmployeesRepository) : EmployeesUseCase {
    override suspend fun getEmployees(
        forIssues: Boolean?,
        query: String?,
        limit: Int?,
        offset: Int?
    ): EmployeesResponse {
        val response = repository.getEmployees(forIssues, query, limit, offset)
        // Any status other than SUCCESS collapses into an empty page, so callers cannot tell a
        // failure from a search with zero matches.
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                val data = response.data
                // A success with null data gives the same result as the else branch.
                EmployeesResponse(
                    count = data?.count ?: 0,
                    next = data?.next ?: "",
                    previous = data?.previous ?: "",
                    results = data?.results ?: emptyList()
                )
            }
            else -> {
                EmployeesResponse(
                    count = 0,
                    next = "",
                    previous = "",
                    results = emptyList()
                )
            }
        }
    }
}
