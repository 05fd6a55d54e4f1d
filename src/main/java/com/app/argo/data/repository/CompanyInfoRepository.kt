/*
 * Fetches company info from the API and returns it as a domain model wrapped in a Resource, using
 * the getResult and convert helpers inherited from BaseDataSource.
 */
package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.company_info.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.company_info.CompanyInfoResponse
import com.app.argo.domain.repository.ICompanyInfoRepository

class CompanyInfoRepository(
    private val api: ApiService
) : BaseDataSource(), ICompanyInfoRepository {

    override suspend fun getCompanyInfo(): Resource<CompanyInfoResponse> =
        getResult { api.getCompanyInfo() }.convert { it?.toDomain() }
}
