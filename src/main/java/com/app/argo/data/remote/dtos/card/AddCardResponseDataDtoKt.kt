/*
 * Copies the url from AddCardResponseDataDto into the domain AddCardResponseData.
 */
@file:JvmName("AddCardResponseDataDtoKt")

package com.app.argo.data.remote.dtos.card

import com.app.argo.domain.models.response.card.AddCardResponseData

fun AddCardResponseDataDto.toDomain(): AddCardResponseData {
    return AddCardResponseData(url = url)
}
