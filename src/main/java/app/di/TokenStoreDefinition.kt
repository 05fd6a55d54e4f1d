/*
 * Koin definition constructing DeleteInvalidTokensUseCase over the ITokenRepository binding
 * resolved from the container.
 */
package app.di

import app.profile.usecases.DeleteInvalidTokensUseCase
import com.app.argo.domain.repository.ITokenRepository
import org.koin.core.definition.Definition

val TokenStoreDefinition: Definition<DeleteInvalidTokensUseCase> = {
    DeleteInvalidTokensUseCase(get<ITokenRepository>())
}
