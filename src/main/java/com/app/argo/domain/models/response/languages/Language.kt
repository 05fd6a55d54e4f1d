/*
 * Immutable language record made of an integer id plus title and code strings.
 */
package com.app.argo.domain.models.response.languages

data class Language (
    val id: Int,
    val title: String,
    val code: String
)
