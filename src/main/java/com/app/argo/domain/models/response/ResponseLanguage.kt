/*
 * Holds a language result: a success flag and optional data, which default to false and null.
 */
package com.app.argo.domain.models.response

import com.app.argo.domain.models.response.languages.LanguageResponse

data class ResponseLanguage(
    val status: Boolean = false,
    val data: LanguageResponse? = null
)
