package com.app.argo.domain.usecase_interfaces.units

import com.app.argo.domain.models.response.units.UnitsResponse

interface UnitsUseCase {
    /**
     * Here limit comes before ordering, unlike ProjectsUseCase; keep positional calls in this
     * order.
     */
    suspend fun getUnits(
        page: Int?,
        search: String?,
        limit: Int?,
        ordering: String?,
        offset: Int?,
        statusLabel: String?,
        unitType: String?,
        projectId: Int?,
        clientId: Int?
    ): UnitsResponse
}
