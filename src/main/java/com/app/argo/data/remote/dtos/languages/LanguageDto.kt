/*
 * Holds one language entry as received from the remote API.
 */
package com.app.argo.data.remote.dtos.languages

data class LanguageDto(
    val id: Int,
    val title: String,
    val code: String
)
