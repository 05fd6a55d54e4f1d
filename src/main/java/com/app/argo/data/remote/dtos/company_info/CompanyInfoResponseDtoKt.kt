/*
 * Copies every company info field one to one into the domain CompanyInfoResponse, with no
 * conversion, checks or defaults.
 */
@file:JvmName("CompanyInfoResponseDtoKt")

package com.app.argo.data.remote.dtos.company_info

import com.app.argo.domain.models.response.company_info.CompanyInfoResponse

fun CompanyInfoResponseDto.toDomain(): CompanyInfoResponse {
    return CompanyInfoResponse(
        id = id,
        logo = logo,
        phone = phone,
        email = email,
        address = address
    )
}
