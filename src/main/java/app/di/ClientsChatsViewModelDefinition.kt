/*
 * Koin definition building ClientsChatsViewModel from the clients-chats use case and the
 * web-socket use case, each resolved from the container by interface.
 */
package app.di

import app.chat.coroutines.ClientsChatsViewModel
import com.app.argo.domain.usecase_interfaces.IGetClientsChatsUseCase
import com.app.argo.domain.usecase_interfaces.IWebSocketUseCase
import org.koin.core.definition.Definition

val ClientsChatsViewModelDefinition: Definition<ClientsChatsViewModel> = {
    ClientsChatsViewModel(
        get<IGetClientsChatsUseCase>(),
        get<IWebSocketUseCase>()
    )
}
