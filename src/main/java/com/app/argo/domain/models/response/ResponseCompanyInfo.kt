/*
 * Holds a company info result: a success flag and optional data, which default to false and null.
 */
package com.app.argo.domain.models.response

import com.app.argo.domain.models.response.company_info.CompanyInfoResponse

data class ResponseCompanyInfo(
    val status: Boolean = false,
    val data: CompanyInfoResponse? = null
)
