/*
 * Holds a count and a nullable list of AppTranslation, so callers must handle a null results
 * value.
 */
package com.app.argo.domain.models.response.languages

import com.app.argo.common.models.AppTranslation

data class TranslationsResponse(
    val count: Int,
    val results: List<AppTranslation>?
)
