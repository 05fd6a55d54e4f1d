/*
 * Fetches the user's profile information, wrapped in a Resource.
 */
package com.app.argo.domain.repository

import com.app.argo.common.models.UserProfileInfoResponse
import com.app.argo.domain.Resource

interface IProfileRepository {
    suspend fun getUserProfileInfo(): Resource<UserProfileInfoResponse>
}
