/*
 * Holds the remote translations response, where results may be null as well as empty.
 */
package com.app.argo.data.remote.dtos.languages

import com.app.argo.data.local.entity.Translations

data class TranslationsResponseDto(
    val count: Int,
    val results: List<Translations>?
)
