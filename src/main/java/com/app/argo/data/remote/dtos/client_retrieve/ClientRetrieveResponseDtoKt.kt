@file:JvmName("ClientRetrieveResponseDtoKt")

package com.app.argo.data.remote.dtos.client_retrieve

import com.app.argo.domain.models.response.client_retrieve.ClientRetrieveResponse

/**
 * Usages map one to one in order, so an empty list stays empty.
 */
fun ClientRetrieveResponseDto.toDomain(): ClientRetrieveResponse{
    return ClientRetrieveResponse(
        id = id,
        is_archived = is_archived,
        first_name = first_name,
        last_name = last_name,
        email = email,
        phone = phone,
        passport = passport,
        usages = usages.map { it.toDomain() }
    )
}
