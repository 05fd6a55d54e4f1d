package app.di

import com.app.argo.domain.usecase.BadgeUseCase
import com.app.argo.domain.usecase_interfaces.IWebSocketUseCase
import org.koin.core.definition.Definition

/**
 * Badge requests go out over the one IWebSocketUseCase that the chat screens also use.
 */
val BadgeUseCaseDefinition: Definition<BadgeUseCase> = {
    BadgeUseCase(get<IWebSocketUseCase>())
}
