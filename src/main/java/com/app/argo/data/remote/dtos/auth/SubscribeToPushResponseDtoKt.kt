/*
 * Wraps the token in SubscribeToPushResponse; the return type is inferred from that constructor.
 */
@file:JvmName("SubscribeToPushResponseDtoKt")

package com.app.argo.data.remote.dtos.auth

import com.app.argo.domain.models.response.auth.SubscribeToPushResponse

fun SubscribeToPushResponseDto.toDomain() = SubscribeToPushResponse(
    token = this.token
)
