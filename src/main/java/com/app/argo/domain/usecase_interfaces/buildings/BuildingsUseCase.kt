package com.app.argo.domain.usecase_interfaces.buildings

import com.app.argo.domain.models.response.buildings.BuildingsResponse

interface BuildingsUseCase {
    /**
     * Every filter and paging argument is nullable, and both page/pageSize and offset/limit are
     * accepted.
     */
    suspend fun getBuildings(page:Int?,
                             search: String?,
                             pageSize: Int?,
                             ordering: String?,
                             status: String?,
                             offset: Int?,
                             limit: Int?,) : BuildingsResponse
}
