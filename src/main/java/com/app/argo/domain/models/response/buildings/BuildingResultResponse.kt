/*
 * Pairs an Int id and a name with a nested Project value.
 */
package com.app.argo.domain.models.response.buildings

import com.app.argo.domain.models.response.client_retrieve.Project

data class BuildingResultResponse(
    val id: Int,
    val name: String,
    val project: Project
)
