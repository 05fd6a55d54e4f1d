package app.chat.usecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.argo.domain.Resource
import com.app.argo.domain.enums.MessageType
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.models.EnterRoom
import com.app.argo.domain.models.LeaveChat
import com.app.argo.domain.models.NotificationCountResponse
import com.app.argo.domain.models.ReadMessage
import com.app.argo.domain.models.UpdateStatus
import com.app.argo.domain.models.UpdateStatusEmployee
import com.app.argo.domain.models.response.chat.ChatRoomResponseWrapper
import com.app.argo.domain.models.response.chat.InfoChat
import com.app.argo.domain.models.response.chat.Message
import com.app.argo.domain.models.response.chat.MessageResponse
import com.app.argo.domain.models.response.chat.Participants
import com.app.argo.domain.models.response.client_chat.Rooms
import com.app.argo.domain.repository.IChatRepository
import com.app.argo.domain.usecase_interfaces.IWebSocketUseCase
import com.google.gson.Gson
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class WebSocketUseCase(
    private val chatRepository: IChatRepository,
    private val tokenManager: TokenManager
) : IWebSocketUseCase {

    private val gson = Gson()
    private var socketActive = true

    private val countUnreadMessageMutable = MutableLiveData<NotificationCountResponse>()
    private val countUnreadMessage: LiveData<NotificationCountResponse> =
        countUnreadMessageMutable

    private val onlineStatusMutable = MutableLiveData<List<Participants>>()
    private val onlineStatus: LiveData<List<Participants>> = onlineStatusMutable

    private val chatMessageMutable = MutableLiveData<Message>()
    private val chatMessage: LiveData<Message> = chatMessageMutable

    private val roomsFlow = MutableStateFlow<List<Rooms>?>(null)
    override val roomsStateFlow: StateFlow<List<Rooms>?>
        get() = roomsFlow.asStateFlow()

    override suspend fun startSocket(): Unit = coroutineScope {
        try {
            chatRepository.startSocket(tokenManager.accessToken)
                .collectLatest {
                    Timber.d("ID435: $it")
                    when {
                        it.exception == null -> {
                            if (it.text != null) {
                                if (it.text?.contains("employees/rooms") == true) {
                                    Timber.d("ID765: BEFORE: " + it.text)

                                    val infoChat: InfoChat = gson.fromJson(it.text, InfoChat::class.java)
                                    countUnreadMessageMutable.postValue(NotificationCountResponse(
                                        count = infoChat.unread_chat_count
                                    ))
                                    roomsFlow.value = infoChat.rooms
                                } else if (it.text?.contains(MessageType.NEW_MESSAGE.string) == true) {
                                    val response: MessageResponse =
                                        gson.fromJson(it.text, MessageResponse::class.java)
                                    response.message.online = true
                                    Timber.d("\n New message: $it")
                                    chatMessageMutable.postValue(response.message)
                                } else if (it.text?.contains(MessageType.STATUS.string) == true) {
                                    val infoChat: InfoChat = gson.fromJson(it.text, InfoChat::class.java)
                                    countUnreadMessageMutable.postValue(NotificationCountResponse(
                                        count = infoChat.rooms[0].unread_message_count
                                    ))
                                    Timber.d("ID248: Status!")
                                    onlineStatusMutable.postValue(infoChat.rooms[0].participants)
                                } else if (it.text?.contains(MessageType.GET_NOTIFICATION_COUNT_CLIENT.string) == true ||
                                    it.text?.contains(MessageType.GET_NOTIFICATION_COUNT_EMPLOYEE.string) == true
                                ) {
                                    val infoChat =
                                        gson.fromJson(it.text, NotificationCountResponse::class.java)
                                    countUnreadMessageMutable.postValue(infoChat)
                                }

                                Timber.d("\nCollecting: ${it.text}")
                            }
                        }
                        else -> {
                            reconnect(it.exception!!)
                        }
                    }
                }
        } catch (e: Exception) {
            reconnect(e)
        }
    }

    // Retries the socket connection after a short pause.
    private suspend fun reconnect(e: Throwable) {
        Timber.d("Error occurred: ${e.message}")
        kotlinx.coroutines.delay(2000)
        startSocket()
    }

    override fun stopSocket() {
        socketActive = false
        countUnreadMessageMutable.value = null
        chatRepository.stopSocket()
    }

    override suspend fun enterRoom(roomId: Int) {
        chatRepository.enterRoom(
            gson.toJson(
                EnterRoom(
                    room = roomId
                )
            )
        )
    }

    override suspend fun enterRoom() {
        coroutineScope {
            val roomId = async { fetchChatRoom().data?.room_id ?: -1 }
            if (roomId.await() == -1) return@coroutineScope

            chatRepository.enterRoom(
                gson.toJson(
                    EnterRoom(
                        room = roomId.await()
                    )
                )
            )
        }
    }

    override suspend fun readMessage(idMessage: Int) {
        chatRepository.sendMessage(
            gson.toJson(
                ReadMessage(
                    id = idMessage,
                )
            )
        )
    }

    override suspend fun leaveChat() {
        chatRepository.leaveChat(gson.toJson(LeaveChat()))
    }

    override suspend fun updateStatusForEmployee() {
        socketActive = true
        while (socketActive) {
            Timber.d("\n UpdateStatus: $socketActive")
            chatRepository.sendMessage(
                gson.toJson(
                    UpdateStatusEmployee()
                )
            )
            delay(5000)
        }
    }

    override suspend fun updateStatus() {
        socketActive = true
        while (socketActive) {
            Timber.d("\n UpdateStatus: $socketActive")
            chatRepository.sendMessage(
                gson.toJson(
                    UpdateStatus()
                )
            )
            delay(5000)
        }
    }

    override suspend fun sendMessage(message: String) {
        chatRepository.sendMessage(message)
    }

    override fun getChatLiveData(): LiveData<Message> {
        val message = chatMessageMutable.value
        message?.role = "empty_message"
        message?.let {
            chatMessageMutable.value = it
        }
        return chatMessage
    }

    override fun getCountUnreadMessageLiveData(): LiveData<NotificationCountResponse> {
        return countUnreadMessage
    }

    override fun getOnlineStatusLiveData(): LiveData<List<Participants>> {
        return onlineStatus
    }

    private suspend fun fetchChatRoom(): ChatRoomResponseWrapper {
        val response = chatRepository.getChatRoom()
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                if (response.data != null) {
                    Timber.tag("DA").d("\n\n УСПЕШНЫЙ ЗАПРОС \n data: ${response.data}")
                    ChatRoomResponseWrapper(
                        status = true,
                        data = response.data
                    )
                } else {
                    ChatRoomResponseWrapper(
                        status = false
                    )
                }
            }
            Resource.Status.ERROR -> {
                Timber.tag("DA").d("\n\n ОШИБКА ЗАПРОСА \n message: ${response.message}")
                ChatRoomResponseWrapper(
                    status = false
                )
            }
        }
    }
}
