/*
 * Loads employees from the API and returns them as a domain model in a Resource, using the
 * inherited getResult and convert helpers.
 */
package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.employees.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.employees.EmployeesResponse
import com.app.argo.domain.repository.EmployeesRepository

class EmployeesRepositoryImpl(
    private val apiService: ApiService
) : BaseDataSource(), EmployeesRepository {

    override suspend fun getEmployees(
        forIssues: Boolean?,
        search: String?,
        limit: Int?,
        offset: Int?
    ): Resource<EmployeesResponse> =
        getResult { apiService.getEmployees(forIssues, search, limit, offset) }
            .convert { it?.toDomain() }
}
