/*
 * Declares socket control and chat events. startSocket is suspending but stopSocket is not.
 * Sending, status updates, entering or leaving rooms and marking a message read are suspending
 * calls. Data arrives through a rooms StateFlow and LiveData.
 */
package com.app.argo.domain.usecase_interfaces

import androidx.lifecycle.LiveData
import com.app.argo.domain.models.NotificationCountResponse
import com.app.argo.domain.models.response.chat.Message
import com.app.argo.domain.models.response.chat.Participants
import com.app.argo.domain.models.response.client_chat.Rooms
import kotlinx.coroutines.flow.StateFlow

interface IWebSocketUseCase {

    suspend fun sendMessage(message: String)
    suspend fun startSocket()
    fun stopSocket()
    suspend fun updateStatus()
    suspend fun updateStatusForEmployee()

    suspend fun enterRoom(chatId: Int)

    /**
     * enterRoom is overloaded: this form takes no chat id.
     */
    suspend fun enterRoom()

    suspend fun leaveChat()
    suspend fun readMessage(messageId: Int)

    val roomsStateFlow: StateFlow<List<Rooms>?>
    fun getChatLiveData(): LiveData<Message>

    fun getOnlineStatusLiveData(): LiveData<List<Participants>>

    fun getCountUnreadMessageLiveData(): LiveData<NotificationCountResponse>


}
