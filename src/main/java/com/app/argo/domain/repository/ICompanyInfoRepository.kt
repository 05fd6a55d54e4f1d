/*
 * Fetches company information, taking no arguments and returning it inside a Resource.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.company_info.CompanyInfoResponse

interface ICompanyInfoRepository {
    suspend fun getCompanyInfo(): Resource<CompanyInfoResponse>
}
