/*
 * Pairs a count with a list of Language records, and the count is stored separately rather than
 * computed from the list size.
 */
package com.app.argo.domain.models.response.languages

data class LanguageResponse(val count: Int, val results: List<Language>)
