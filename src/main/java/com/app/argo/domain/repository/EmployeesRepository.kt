package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.employees.EmployeesResponse

interface EmployeesRepository {
    /**
     * Filters are nullable; paging takes limit and offset.
     */
    suspend fun getEmployees(
        forIssues: Boolean?,
        search: String?,
        limit: Int?,
        offset: Int?,
    ): Resource<EmployeesResponse>
}
