/*
 * Delete result where status and statusCode must both be given, with no defaults.
 */
package com.app.argo.domain.models.response.card

data class ResponseDeleteCard(
    val status: Boolean,
    val statusCode: Int
)
