/*
 * Reports setting the main card as a success flag plus a numeric status code.
 */
package com.app.argo.domain.models.response

data class ResponseSetMainCard(
    val status: Boolean,
    val statusCode: Int
)
