/*
 * Backs chat: paged message history per room, a socket session whose updates come out as a
 * SharedFlow, file upload and download, and client details.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.SocketUpdate
import com.app.argo.domain.models.response.chat.ChatRoomResponse
import com.app.argo.domain.models.response.chat.Message
import com.app.argo.domain.models.response.client_retrieve.ClientRetrieveResponse
import com.app.argo.domain.models.response.send_file.SendFileResponse
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.MultipartBody

interface IChatRepository {
    fun getChatMessages(
        roomId: Int,
    ): Flow<PagingData<Message>>

    suspend fun sendFile(file: MultipartBody.Part, roomId: Int): Resource<SendFileResponse>

    suspend fun getClientRetrieve(id: Int): Resource<ClientRetrieveResponse>

    /**
     * Opens the socket with the given access token; updates arrive on the returned SharedFlow, and
     * stopSocket is its counterpart.
     */
    fun startSocket(accessToken: String): SharedFlow<SocketUpdate>

    fun stopSocket()

    suspend fun getChatRoom(): Resource<ChatRoomResponse>

    fun enterRoom(enterRoom: String)

    fun leaveChat(leaveChat: String)

    fun sendMessage(message: String)

    /**
     * The download outcome comes back as a Boolean inside a Resource.
     */
    suspend fun downloadFile(url: String): Resource<Boolean>
}
