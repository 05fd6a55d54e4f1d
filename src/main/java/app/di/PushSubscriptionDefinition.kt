/*
 * Koin definition building SubscribeToPushUseCase from the push-subscription repository and the
 * TokenManager, both looked up by type when this body runs.
 */
package app.di

import app.profile.usecases.SubscribeToPushUseCase
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.repository.ISubscribeToPushRepository
import org.koin.core.definition.Definition

val PushSubscriptionDefinition: Definition<SubscribeToPushUseCase> = {
    SubscribeToPushUseCase(
        get<ISubscribeToPushRepository>(),
        get<TokenManager>()
    )
}
