/*
 * Carries the boolean status and the numeric status code of a card deletion response.
 */
package com.app.argo.data.remote.dtos.card

data class ResponseDeleteCardDto (
    val status: Boolean,
    val statusCode: Int
)
