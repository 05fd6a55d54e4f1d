/*
 * Company contact details and logo; with no SerializedName, property names act as the keys.
 */
package com.app.argo.data.remote.dtos.company_info

data class CompanyInfoResponseDto(
    val id: Int,
    val logo: String,
    val phone: String,
    val email: String,
    val address: String
)
