/*
 * Holds a count, nullable next and previous strings, and a non-null list of service type entries.
 */
package com.app.argo.domain.models.response.payments

data class ServiceTypesResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<ServiceTypeResultResponse>
)
