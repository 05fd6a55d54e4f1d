/*
 * Declares one suspending call returning company info as ResponseCompanyInfo.
 */
package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.response.ResponseCompanyInfo

interface ICompanyInfoUseCase {
    suspend fun getCompanyInfo(): ResponseCompanyInfo
}
