/*
 * One page of units, with count, total, results and nullable next and previous links.
 */
package com.app.argo.domain.models.response.units

data class UnitsResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<UnitResultResponse>,
    val total: Int
)
