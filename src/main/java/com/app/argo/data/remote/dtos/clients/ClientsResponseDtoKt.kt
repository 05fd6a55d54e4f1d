/*
 * Maps a clients page to its domain form, converting results with the list mapper and then copying
 * them into a mutable list.
 */
@file:JvmName("ClientsResponseDtoKt")

package com.app.argo.data.remote.dtos.clients

import com.app.argo.domain.models.response.clients.ClientsResponse

fun ClientsResponseDto.toDomain(): ClientsResponse {
    return ClientsResponse(
        count = count, next = next,
        previous = previous, results = results.toDomain().toMutableList(),
        total = total
    )
}
