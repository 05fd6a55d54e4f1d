/*
 * Wraps a domain token-update request's refresh value into its network DTO unchanged.
 */
@file:JvmName("UpdateTokenRequestDtoKt")

package com.app.argo.data.remote.requests

import com.app.argo.domain.models.requests.UpdateTokenRequest

fun UpdateTokenRequest.fromDomain(): UpdateTokenRequestDto {
    return UpdateTokenRequestDto(
        refresh = this.refresh
    )
}
