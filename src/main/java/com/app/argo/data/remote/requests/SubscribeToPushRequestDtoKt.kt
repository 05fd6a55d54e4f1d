/*
 * Builds the push-subscription DTO from the domain request, copying token, platform and app
 * version one to one without checking or changing any value.
 */
@file:JvmName("SubscribeToPushRequestDtoKt")

package com.app.argo.data.remote.requests

import com.app.argo.domain.models.requests.SubscribeToPushRequest

fun SubscribeToPushRequest.fromDomain(): SubscribeToPushRequestDto {
    return SubscribeToPushRequestDto(
        token = this.token,
        platform = this.platform,
        appVersion = this.appVersion,
    )
}
