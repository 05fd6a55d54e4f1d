/*
 * Converts a remote language record into the domain Language model, copying id, title and code
 * unchanged.
 */
@file:JvmName("LanguageDtoKt")

package com.app.argo.data.remote.dtos.languages

import com.app.argo.domain.models.response.languages.Language

fun LanguageDto.toDomain(): Language =
    Language(
        id = id,
        title = title,
        code = code
    )
