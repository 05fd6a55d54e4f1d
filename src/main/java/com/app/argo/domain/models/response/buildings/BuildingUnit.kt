/*
 * Has the same shape as BuildingResultResponse, except that its id is a Long.
 */
package com.app.argo.domain.models.response.buildings

import com.app.argo.domain.models.response.client_retrieve.Project

data class BuildingUnit(
    val id: Long,
    val name: String,
    val project: Project
)
