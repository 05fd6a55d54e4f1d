@file:JvmName("TranslationsResponseDtoKt")

package com.app.argo.data.remote.dtos.languages

import com.app.argo.data.local.entity.toDomain
import com.app.argo.domain.models.response.languages.TranslationsResponse

fun TranslationsResponseDto.toDomain(): TranslationsResponse {
    // The safe call keeps a null results list null rather than turning it into an empty list,
    // while an empty list maps to an empty list.
    return TranslationsResponse(
        count = count,
        results = results?.map { it.toDomain() }
    )
}
