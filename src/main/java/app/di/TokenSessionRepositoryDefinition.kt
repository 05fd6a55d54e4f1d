/*
 * Koin definition constructing RevalidateTokenUseCase with the ITokenRepository binding, resolved
 * from the container at creation time.
 */
package app.di

import app.profile.usecases.RevalidateTokenUseCase
import com.app.argo.domain.repository.ITokenRepository
import org.koin.core.definition.Definition

val TokenSessionRepositoryDefinition: Definition<RevalidateTokenUseCase> = {
    RevalidateTokenUseCase(
        get<ITokenRepository>()
    )
}
