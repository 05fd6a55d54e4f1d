/*
 * Holds a list of Service results with an Int count and nullable next and previous strings.
 */
package com.app.argo.domain.models.response.services

data class ServicesResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<Service>,
)
