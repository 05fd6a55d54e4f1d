/*
 * Converts a domain sign-in request into its network DTO, copying email, password and the
 * conditions flag unchanged.
 */
@file:JvmName("SignInRequestDtoKt")

package com.app.argo.data.remote.requests

import com.app.argo.domain.models.requests.SignInRequest

fun SignInRequest.fromDomain(): SignInRequestDto {
    return SignInRequestDto(
        email = this.email,
        password = this.password,
        is_conditions_accepted = this.is_conditions_accepted
    )
}
