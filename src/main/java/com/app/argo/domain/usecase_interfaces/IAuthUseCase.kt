/*
 * Declares one suspending sign-in call mapping a SignInRequest to ResponseSignIn.
 */
package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.requests.SignInRequest
import com.app.argo.domain.models.response.ResponseSignIn

interface IAuthUseCase {
    suspend fun signIn(request: SignInRequest): ResponseSignIn
}
