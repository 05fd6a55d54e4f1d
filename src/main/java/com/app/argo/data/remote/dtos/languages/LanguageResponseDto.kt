/*
 * Wraps the remote language list together with its reported count.
 */
package com.app.argo.data.remote.dtos.languages

data class LanguageResponseDto(
    val count: Int,
    val results: List<LanguageDto>
)
