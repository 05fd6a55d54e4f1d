package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.units.UnitsResponse

interface UnitsRepository {
    /**
     * All filters are nullable; clientId, status and order may be left unset.
     */
    suspend fun getUnits(
        page: Int?,
        search: String?,
        companyId: Int?,
        sortBy: String?,
        limit: Int?,
        order: String?,
        status: String?,
        offset: Int?,
        clientId: Int?
    ): Resource<UnitsResponse>
}
