/*
 * Holds a company's id, logo, phone, email and address as plain values.
 */
package com.app.argo.domain.models.response.company_info

data class CompanyInfoResponse(
    val id: Int,
    val logo: String,
    val phone: String,
    val email: String,
    val address: String
)
