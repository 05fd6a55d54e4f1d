package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.employees.EmployeesResponse

interface EmployeesRepository {
    /**
     * Filters are nullable; paging takes only page and limit, with no offset.
     */
    suspend fun getEmployees(
        isActive: Boolean?,
        search: String?,
        page: Int?,
        limit: Int?,
    ): Resource<EmployeesResponse>
}
