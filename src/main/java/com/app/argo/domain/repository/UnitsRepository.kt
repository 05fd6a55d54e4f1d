package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.units.UnitsResponse

interface UnitsRepository {
    /**
     * All filters are nullable, so any of them may be left unset.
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
    ): Resource<UnitsResponse>
}
