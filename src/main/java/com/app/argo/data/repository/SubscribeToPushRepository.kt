/*
 * Subscribes to push by turning the domain request into its API form with fromDomain and running
 * the call through the inherited getResult. The outcome is then passed through convert, which maps
 * the response into a Resource of the domain type.
 */
package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.auth.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.data.remote.requests.fromDomain
import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.SubscribeToPushRequest
import com.app.argo.domain.models.response.auth.SubscribeToPushResponse
import com.app.argo.domain.repository.ISubscribeToPushRepository

class SubscribeToPushRepository(
    private val api: ApiService
) : BaseDataSource(), ISubscribeToPushRepository {

    override suspend fun subscribeToPush(
        request: SubscribeToPushRequest
    ): Resource<SubscribeToPushResponse> {
        return getResult {
            api.subscribeToPush(request.fromDomain())
        }.convert {
            // it is nullable, so an empty response body gives null data instead of throwing.
            it?.toDomain()
        }
    }

}
