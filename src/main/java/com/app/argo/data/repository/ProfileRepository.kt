/*
 * Fetches the user's profile information from the API as a Resource.
 */
package com.app.argo.data.repository

import com.app.argo.common.models.UserProfileInfoResponse
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.repository.IProfileRepository

/**
 * Profile repository implementation (data layer).
 */
class ProfileRepository(
    private val api: ApiService
) : BaseDataSource(), IProfileRepository {

    override suspend fun getUserProfileInfo(): Resource<UserProfileInfoResponse> {
        // No convert step follows, so the Resource carries the type the API call yields, with no
        // domain mapping.
        return getResult { api.getUserProfileInfo() }
    }
}
