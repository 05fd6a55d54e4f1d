@file:JvmName("LanguageResponseKt")

package com.app.argo.data.remote.dtos.languages

import com.app.argo.domain.models.response.languages.LanguageResponse

fun LanguageResponseDto.toDomain(): LanguageResponse{
    // count is copied as given, not recomputed from the size of results.
    return LanguageResponse(
        count = count,
        results = results.map { it.toDomain() }
    )
}
