/*
 * Holds one page of categories; next and previous may be null.
 */
package com.app.argo.domain.models.response.services

data class ServicesCategoriesResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<ServiceCategory>
)
