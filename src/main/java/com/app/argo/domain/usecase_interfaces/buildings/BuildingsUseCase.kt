/*
 * Declares one suspending buildings query filtered by project and client, each as an Int id or a
 * String, plus search, limit and offset.
 */
package com.app.argo.domain.usecase_interfaces.buildings

import com.app.argo.domain.models.response.buildings.BuildingsResponse

interface BuildingsUseCase {
    /**
     * Every filter and paging argument is nullable.
     */
    suspend fun getBuildings(projectId:Int?,
                             projectIds: String?,
                             clientId: Int?,
                             clientIds: String?,
                             search: String?,
                             limit: Int?,
                             offset: Int?,) : BuildingsResponse
}
