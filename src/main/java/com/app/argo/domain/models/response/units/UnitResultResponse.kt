/*
 * One unit entry: its id, its name and the building that holds it.
 */
package com.app.argo.domain.models.response.units

import com.app.argo.domain.models.response.buildings.BuildingUnit

data class UnitResultResponse(
    val id: Int,
    val name: String,
    val building: BuildingUnit
)
