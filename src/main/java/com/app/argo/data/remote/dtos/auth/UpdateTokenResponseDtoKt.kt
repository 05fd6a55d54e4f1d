/*
 * Copies the token fields into UpdateTokenResponse and passes a null role through as null.
 */
@file:JvmName("UpdateTokenResponseDtoKt")

package com.app.argo.data.remote.dtos.auth

import com.app.argo.domain.models.response.auth.UpdateTokenResponse

fun UpdateTokenResponseDto.toDomain(): UpdateTokenResponse = UpdateTokenResponse(
    access = this.access,
    refresh = this.refresh,
    role = this.role
)
