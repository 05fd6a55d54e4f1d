/*
 * Signs a user in and updates tokens. Each call takes one request object and returns its matching
 * response wrapped in a Resource.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.SignInRequest
import com.app.argo.domain.models.requests.UpdateTokenRequest
import com.app.argo.domain.models.response.auth.SignInResponse
import com.app.argo.domain.models.response.auth.UpdateTokenResponse

interface IAuthRepository {
    suspend fun signIn(request: SignInRequest): Resource<SignInResponse>

    suspend fun updateToken(updateTokenRequest: UpdateTokenRequest): Resource<UpdateTokenResponse>
}
