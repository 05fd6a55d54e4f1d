/*
 * Converts public entry DTOs to domain objects, either one at a time or a whole list.
 */
@file:JvmName("PublicTypesResponseDtoKt")

package com.app.argo.data.remote.dtos.auth

import com.app.argo.domain.models.response.auth.PublicTypesResponse

fun  PublicTypesResponseDto.toDomain(): PublicTypesResponse = PublicTypesResponse(
    id = this.id,
    name = this.name,
    logo = this.logo,
    phone = this.phone,
    email = this.email,
    address = this.address,
    subdomain = this.subdomain
)

 /**
  * Repeats the field copy instead of calling the single-item mapper, so a new field must be added
  * in both places; element order is kept.
  */
 fun List<PublicTypesResponseDto>.toDomain(): List<PublicTypesResponse> = this.map { publicTypes ->
    PublicTypesResponse(
        id = publicTypes.id,
        name = publicTypes.name,
        logo = publicTypes.logo,
        phone = publicTypes.phone,
        email = publicTypes.email,
        address = publicTypes.address,
        subdomain = publicTypes.subdomain
    )
}
