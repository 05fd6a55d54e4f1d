@file:JvmName("PublicResponseDtoKt")

package com.app.argo.data.remote.dtos.auth

import com.app.argo.domain.models.response.auth.PublicResponse

/**
 * previous here reads the receiver's own field, the same as this.previous.
 */
fun PublicResponseDto.toDomain(): PublicResponse = PublicResponse(
    count = this.count,
    next = this.next,
    previous = previous,
    results =this.results.toDomain()
)
