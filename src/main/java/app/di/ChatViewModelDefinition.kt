/*
 * Koin definition building ChatViewModel from the chat and web-socket use cases and the
 * NetworkManager, each looked up by type when the definition runs.
 */
package app.di

import app.chat.coroutines.ChatViewModel
import com.app.argo.domain.manager_interfaces.NetworkManager
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.IWebSocketUseCase
import org.koin.core.definition.Definition

val ChatViewModelDefinition: Definition<ChatViewModel> = { ChatViewModel(
    get<IChatUseCase>(),
    get<IWebSocketUseCase>(),
    get<NetworkManager>()
) }
