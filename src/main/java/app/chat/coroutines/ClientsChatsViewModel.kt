package app.chat.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.argo.domain.models.response.client_chat.ClientsChats
import com.app.argo.domain.models.response.client_chat.NewClientsChats
import com.app.argo.domain.models.response.client_chat.Rooms
import com.app.argo.domain.usecase_interfaces.IGetClientsChatsUseCase
import com.app.argo.domain.usecase_interfaces.IWebSocketUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The employee's chat list: the rooms pushed over the chat socket, the rooms found by a search,
 * and the clients who have no chat yet. Opening a chat emits the room and client ids for the
 * screen that navigates.
 */
class ClientsChatsViewModel(
    private val clientsChatsUseCase: IGetClientsChatsUseCase,
    private val webSocketUseCase: IWebSocketUseCase
) : ViewModel() {

    /**
     * Null until the socket's first employees/rooms message.
     */
    val rooms: StateFlow<List<Rooms>?> = webSocketUseCase.roomsStateFlow

    /**
     * Null until the first search; a failed search also gives null.
     */
    val clientsChats = MutableStateFlow<List<ClientsChats>?>(null)

    /**
     * Null until loadData or filterClients returns; a failed request also gives null.
     */
    val newClientsChats = MutableStateFlow<List<NewClientsChats>?>(null)

    /**
     * Both ids replay their last value, so a collector started after openChat still receives the
     * pair. The ids are always emitted together, room id first.
     */
    val argumentRoomId = MutableSharedFlow<Int?>(replay = 1)
    val argumentClientId = MutableSharedFlow<Int?>(replay = 1)
    val isNewClient = MutableStateFlow(false)

    val toolbarClientName = MutableSharedFlow<String>()

    /**
     * Set to the room opened from a push, so that the activity shows the employee chats.
     */
    val chatRoomFlow = MutableStateFlow<Int?>(null)

    /**
     * Null until a chat could not be opened.
     */
    val chatErrorFlow = MutableStateFlow<String?>(null)

    /**
     * Loads the clients who have no chat yet, without a search.
     */
    fun loadData(pageSize: Int = 300, page: Int = 0): Job = viewModelScope.launch {
        newClientsChats.value = clientsChatsUseCase.getNewClientsChats(pageSize, page, null, false)
    }

    /**
     * Searches the clients who have no chat yet.
     */
    fun filterClients(query: String, pageSize: Int = 300, page: Int = 0): Job = viewModelScope.launch {
        newClientsChats.value = clientsChatsUseCase.getNewClientsChats(pageSize, page, query, false)
    }

    /**
     * Searches the rooms by client.
     */
    fun searchChats(query: String): Job = viewModelScope.launch {
        clientsChats.value = clientsChatsUseCase.getRooms(query)
    }

    /**
     * A new client has no room yet (id is null), so the room is created first. Room id 0 means the
     * room could not be created, and nothing is opened.
     */
    fun openChat(clientName: String, clientId: Int, id: Int?, isNewClient: Boolean): Job =
        viewModelScope.launch {
            val roomId = id ?: clientsChatsUseCase.createRoomWithClient(clientId).first
            Timber.d("Chat list :: open room $roomId of client $clientId")
            if (roomId == 0) {
                chatErrorFlow.value = "The chat could not be opened"
                return@launch
            }
            this@ClientsChatsViewModel.isNewClient.value = isNewClient
            toolbarClientName.emit(clientName)
            argumentRoomId.emit(roomId)
            argumentClientId.emit(clientId)
        }

    /**
     * Opens the chat with a client from a push: the server returns the client's room, creating it
     * if needed, together with the client's name.
     */
    fun openChat(clientId: Int): Job = viewModelScope.launch {
        val (roomId, clientName) = clientsChatsUseCase.createRoomWithClient(clientId)
        Timber.d("Chat list :: open room $roomId of client $clientId from a push")
        if (roomId == 0) {
            chatErrorFlow.value = "The chat could not be opened"
            return@launch
        }
        isNewClient.value = false
        toolbarClientName.emit(clientName)
        argumentRoomId.emit(roomId)
        argumentClientId.emit(clientId)
        chatRoomFlow.value = roomId
    }
}
