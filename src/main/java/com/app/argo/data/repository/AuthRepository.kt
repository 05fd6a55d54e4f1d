package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.auth.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.data.remote.requests.fromDomain
import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.SignInRequest
import com.app.argo.domain.models.requests.UpdateTokenRequest
import com.app.argo.domain.models.response.auth.SignInResponse
import com.app.argo.domain.models.response.auth.UpdateTokenResponse
import com.app.argo.domain.repository.IAuthRepository

class AuthRepository(
    private val api: ApiService
): BaseDataSource(), IAuthRepository {

    override suspend fun signIn(request: SignInRequest): Resource<SignInResponse> {
        return getResult { api.signIn(request.fromDomain()) }
            .convert { it?.toDomain() }
    }

    /**
     * This follows the same path as signIn, and the safe call hands null to convert when the
     * response carries no payload.
     */
    override suspend fun updateToken(request: UpdateTokenRequest): Resource<UpdateTokenResponse> {
        return getResult { api.updateToken(request.fromDomain()) }
            .convert { it?.toDomain() }
    }

}
