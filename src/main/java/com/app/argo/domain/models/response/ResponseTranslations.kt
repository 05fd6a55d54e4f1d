/*
 * Holds a translations result: a success flag and optional data, which default to false and null.
 */
package com.app.argo.domain.models.response

import com.app.argo.domain.models.response.languages.TranslationsResponse

data class ResponseTranslations(
    val status: Boolean = false,
    val data: TranslationsResponse? = null
)
