package com.app.argo.domain.usecase_interfaces.units

import com.app.argo.domain.models.response.units.UnitsResponse

interface UnitsUseCase {
    /**
     * The ids come before search, limit and offset; keep positional calls in this
     * order.
     */
    suspend fun getUnits(
        projectId: Int?,
        projectIds: String?,
        buildingId: Int?,
        buildingIds: String?,
        clientId: Int?,
        clientIds: String?,
        search: String?,
        limit: Int?,
        offset: Int?
    ): UnitsResponse
}
