/*
 * Maps unit records field for field between the network DTO and the domain Unit, both ways and for
 * lists.
 */
@file:JvmName("UnitResponseDtoKt")

package com.app.argo.data.remote.dtos.client_chat

import com.app.argo.domain.models.response.client_chat.Unit

/**
 * Unit here is the imported domain class, which shadows kotlin.Unit throughout this file.
 */
fun UnitResponseDto.toDomain(): Unit {
    return Unit(
        id = id,
        name = name
    )
}

fun Unit.fromDomain(): UnitResponseDto {
    return UnitResponseDto(
        id = id,
        name = name
    )
}

/**
 * Applies the single-item conversion to each element and keeps the list order.
 */
fun List<UnitResponseDto>.toDomain(): List<Unit> {
    return this.map { it.toDomain() }
}
