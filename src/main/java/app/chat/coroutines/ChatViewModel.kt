/*
 * Connects a chat screen to the chat and socket use cases. It exposes their LiveData and starts
 * each request as a coroutine in viewModelScope, which is cancelled when the ViewModel is cleared.
 * The returned Jobs let callers cancel the work sooner.
 */
package app.chat.coroutines

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.app.argo.domain.manager_interfaces.NetworkManager
import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.app.argo.domain.models.response.chat.ChatRoomResponseWrapper
import com.app.argo.domain.models.response.chat.Message
import com.app.argo.domain.models.response.chat.Participants
import com.app.argo.domain.models.response.client_retrieve.ClientRetrieveResponse
import com.app.argo.domain.usecase_interfaces.IChatUseCase
import com.app.argo.domain.usecase_interfaces.IWebSocketUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ChatViewModel(
    val chatUseCase: IChatUseCase,
    private val webSocketUseCase: IWebSocketUseCase,
    private val networkManager: NetworkManager
) : ViewModel() {

    // LiveData для получения чат-сообщений и вложений
    // Asked afresh by each chat screen, so the socket's last message comes back marked empty_message.
    val chatLiveData: LiveData<Message> get() = chatUseCase.getChatLiveData()
    /**
     * Unlike chatLiveData, this is read from the use case once, when the ViewModel is built, and
     * every observer afterwards shares that one instance.
     */
    val attachmentLiveData: LiveData<List<Attachment>> = chatUseCase.getAttachmentLiveData()

    // MutableLiveData для хранения информации о чат-комнате
    val chatRoomLiveData = MutableLiveData<ChatRoomResponseWrapper>()

    // LiveData для отслеживания статуса онлайн пользователей
    val onlineStatusLiveData: LiveData<List<Participants>> = webSocketUseCase.getOnlineStatusLiveData()

    // LiveData для отслеживания загрузки файлов
    val downloadFileLiveData: LiveData<AttachmentFile> = chatUseCase.getDownloadFileLiveData()

    val internetAvailableLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Collectors first see null until getClientRetrieve emits. As a StateFlow, it keeps only the
     * latest response and skips an emission equal to the current one.
     */
    val clientRetrieveState = MutableStateFlow<ClientRetrieveResponse?>(null)

    // Добавление вложений
    fun addAttachment(context: Context, attachment: Attachment) = viewModelScope.launch(Dispatchers.IO) {
        // Runs on Dispatchers.IO, so the use case's file work stays off the main thread.
        chatUseCase.addAttachment(context, attachment)
    }

    // Скачивание и открытие файла
    fun downloadAndOpenFile(context: Context, file: AttachmentFile) = viewModelScope.launch(Dispatchers.IO) {
        chatUseCase.downloadAndOpenFile(context, file)
    }

    // Получение чат-сообщений с использованием PagingData
    fun getChatMessages(roomId: Int): Flow<PagingData<Message>> {
        // cachedIn keeps loaded pages for the ViewModel's lifetime, but each call builds a new
        // cached flow. The screen should hold one result per room rather than call this again on
        // recomposition or rotation.
        return chatUseCase.getChatMessages(roomId).cachedIn(viewModelScope)
    }

    // Метод для получения информации о чате
    fun getChatRoom() = viewModelScope.launch {
        // viewModelScope defaults to the main dispatcher, which is why assigning value directly is
        // allowed here. A background dispatcher would need postValue.
        chatRoomLiveData.value = chatUseCase.getChatRoom()
    }

    fun getClientRetrieve(roomId: Int) = viewModelScope.launch {
        // emit on a MutableStateFlow does not suspend, because it only replaces the stored value.
        clientRetrieveState.emit(chatUseCase.getClientRetrieve(roomId))
    }

    // Методы для работы с WebSocket
    fun enterRoom() = viewModelScope.launch {
        webSocketUseCase.enterRoom()
        Timber.d("\n Socket: enter room")
    }

    fun enterRoom(roomId: Int) = viewModelScope.launch {
        // The socket joins the room before the use case learns the room ID, so both steps finish
        // inside this one coroutine, in this order.
        webSocketUseCase.enterRoom(roomId)
        // Установка ID в useCase (или repository)
        chatUseCase.provideRoomId(roomId)
        Timber.d("\n Socket: enter room")
    }

    fun readMessage(messageId: Int) = viewModelScope.launch(Dispatchers.IO) {
        webSocketUseCase.readMessage(messageId)
    }

    fun leaveChat() = viewModelScope.launch {
        webSocketUseCase.leaveChat()
        Timber.d("\n Socket: leave chat")
    }

    fun checkInternet() = viewModelScope.launch {
        // The loop never ends by itself. Each call starts another polling loop, so callers should
        // call this once or cancel the returned Job.
        periodicNetworkState()
    }

    // Проверяет сеть каждые 5 секунд, пока корутина не отменена
    private suspend fun periodicNetworkState() {
        coroutineScope {
            while (true) {
                networkManager.checkNetwork()

                Timber.tag("DA")
                Timber.d("Ждём 5 секунд и проверяем состояние интернета снова на экране чата!")
                // delay is the cancellation point that ends the loop when the Job or
                // viewModelScope is cancelled.
                delay(5000)
            }
        }
    }
}
