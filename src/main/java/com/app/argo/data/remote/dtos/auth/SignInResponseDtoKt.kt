/*
 * Copies the four sign-in fields unchanged into the domain SignInResponse, with no parsing or
 * validation here.
 */
@file:JvmName("SignInResponseDtoKt")

package com.app.argo.data.remote.dtos.auth

import com.app.argo.domain.models.response.auth.SignInResponse

fun SignInResponseDto.toDomain(): SignInResponse = SignInResponse(
    access = this.access,
    refresh = this.refresh,
    role = this.role,
    subdomain = this.subdomain
)
