/*
 * Holds a count, nullable next and previous strings, and project results, plus a separate total
 * integer kept alongside count.
 */
package com.app.argo.domain.models.response.projects

data class ProjectsResponse(
    val count: Int,
    val next: String?,
    val previous: String?,
    val results: List<ProjectResultResponse>,
    val total: Int
)
