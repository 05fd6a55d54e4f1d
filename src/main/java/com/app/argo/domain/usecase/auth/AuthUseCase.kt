/*
 * Signs a user in through the auth repository and turns the repository's Resource into a
 * ResponseSignIn. On success it stores the access and refresh tokens and the subdomain, then
 * registers a token step with the token repository. On error it parses the message as JSON into an
 * error body.
 */
package com.app.argo.domain.usecase.auth

import com.app.argo.domain.Resource
import com.app.argo.domain.enums.UserType
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.models.requests.SignInRequest
import com.app.argo.domain.models.response.ResponseSignIn
import com.app.argo.domain.models.response.SignInErrorResponse
import com.app.argo.domain.repository.IAuthRepository
import com.app.argo.domain.repository.ITokenRepository
import com.app.argo.domain.usecase_interfaces.IAuthUseCase
import timber.log.Timber
import com.google.gson.Gson

class AuthUseCase(
    private val authRepository: IAuthRepository,
    private val tokenRepository: ITokenRepository,
    private val tokenManager: TokenManager,
    private val sharedPrefManager: SharedPrefManager
) : IAuthUseCase {
    override suspend fun signIn(request: SignInRequest): ResponseSignIn {
        val result = authRepository.signIn(request)
        return when (result.status) {
            Resource.Status.SUCCESS -> {
                // Tokens and subdomain are stored only when data is present. A SUCCESS with null
                // data skips this but still runs the token step and reports success with a null
                // role and subdomain.
                result.data?.let {
                    tokenManager.accessToken = it.access
                    tokenManager.refreshToken = it.refresh
                    sharedPrefManager.changeSubdomain(it.subdomain)
                    Timber.d("--> HTTP Subdomain: ${it.subdomain}")
                }
                // In this callback the clientId is always marked for revalidation. validateToken
                // runs only after postTokenValidation returns SUCCESS.
                tokenRepository.acquireToken { clientId ->
                    if (tokenRepository.postTokenValidation(clientId).status == Resource.Status.SUCCESS) {
                        tokenRepository.validateToken(clientId)
                    }
                    tokenRepository.setTokenToRevalidate(clientId)
                }

                Timber.tag("DA")
                Timber.d("\n\n УСПЕШНЫЙ ЗАПРОС \n data: ${result.data} \n clientId: ${tokenManager.getClientId()}")
                ResponseSignIn(true, result.data?.role, result.data?.subdomain, null)
            }
            Resource.Status.ERROR -> {
                try {
                    // The message is read as a JSON SignInErrorResponse. Malformed JSON falls to
                    // the catch, which returns an empty SignInErrorResponse, so the ERROR branch
                    // never yields a null error.
                    val errorResponse: SignInErrorResponse = Gson()
                        .fromJson(result.message, SignInErrorResponse::class.java)
                    Timber.tag("DA")
                    Timber.d("\n\n ОШИБКА ЗАПРОСА \ndata: $errorResponse")
                    ResponseSignIn(false, UserType.NONE.type, "", errorResponse)
                } catch (e: Throwable) {
                    ResponseSignIn(false, UserType.NONE.type, "", SignInErrorResponse())
                }
            }
        }
    }

}
