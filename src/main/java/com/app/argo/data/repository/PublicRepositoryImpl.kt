/*
 * Fetches the public data from the API and returns it as a Resource whose body is mapped to its
 * domain model.
 */
package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.auth.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.auth.PublicResponse
import com.app.argo.domain.repository.PublicRepository

class PublicRepositoryImpl(
    private val api: ApiService
) : BaseDataSource(), PublicRepository {

    override suspend fun getPublic(): Resource<PublicResponse> {
        // A null body remains null after the safe call.
        return getResult { api.getPublic() }.convert { it?.toDomain() }
    }
}
