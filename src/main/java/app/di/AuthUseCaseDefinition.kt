/*
 * Koin definition assembling AuthUseCase from the auth and token repositories plus the token and
 * shared-preference managers.
 */
package app.di

import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.repository.IAuthRepository
import com.app.argo.domain.repository.ITokenRepository
import com.app.argo.domain.usecase.auth.AuthUseCase
import org.koin.core.definition.Definition

val AuthUseCaseDefinition: Definition<AuthUseCase> = {
    AuthUseCase(
        get<IAuthRepository>(),
        get<ITokenRepository>(),
        get<TokenManager>(),
        get<SharedPrefManager>()
    )
}
