/*
 * Fetches buildings filtered by project, client or search text, paged by limit and offset. Every
 * argument is nullable, and the result comes wrapped in a Resource.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.buildings.BuildingsResponse

interface BuildingsRepository {
    suspend fun getBuildings(
        projectId: Int?,
        projectIds: String?,
        clientId: Int?,
        clientIds: String?,
        search: String?,
        limit: Int?,
        offset: Int?
    ): Resource<BuildingsResponse>
}
