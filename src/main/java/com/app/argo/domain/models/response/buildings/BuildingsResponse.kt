/*
 * Wraps a results list with count, total, and nullable next and previous strings.
 */
package com.app.argo.domain.models.response.buildings

data class BuildingsResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<BuildingResultResponse>,
    val total: Int
)
