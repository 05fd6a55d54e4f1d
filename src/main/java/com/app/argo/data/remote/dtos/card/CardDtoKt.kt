/*
 * Maps CardDto to the domain Card field for field, using named arguments that keep the snake_case
 * names.
 */
@file:JvmName("CardDtoKt")

package com.app.argo.data.remote.dtos.card

import com.app.argo.domain.models.response.card.Card

fun CardDto.toDomain(): Card {
    return Card(
        card_id = card_id,
        brand = brand,
        last4 = last4,
        is_default = is_default,
        is_european = is_european
    )
}
