/*
 * Exposes chat data by handing socket work (entering and leaving rooms, sending messages, starting
 * and stopping the socket) straight to the web socket provider, and REST work to the API service.
 * Each REST call is wrapped by the inherited getResult, and its body is mapped to a domain model
 * with convert. Message history is paged from a ChatPagingSource built for the given room.
 */
package com.app.argo.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.ChatPagingSource
import com.app.argo.data.remote.WebServicesProvider
import com.app.argo.data.remote.dtos.chat.toDomain
import com.app.argo.data.remote.dtos.client_retrieve.toDomain
import com.app.argo.data.remote.dtos.send_file.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.SocketUpdate
import com.app.argo.domain.models.response.chat.ChatRoomResponse
import com.app.argo.domain.models.response.chat.Message
import com.app.argo.domain.models.response.client_retrieve.ClientRetrieveResponse
import com.app.argo.domain.models.response.send_file.SendFileResponse
import com.app.argo.domain.repository.IChatRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.MultipartBody

class ChatRepository(
	private val apiService: ApiService,
	private val webServicesProvider: WebServicesProvider
) : BaseDataSource(), IChatRepository {

	override fun enterRoom(enterRoom: String) {
		webServicesProvider.enterRoom(enterRoom)
	}

	override fun sendMessage(messageJson: String) {
		webServicesProvider.sendMessage(messageJson)
	}

	override fun leaveChat(leaveChat: String) {
		webServicesProvider.leaveChat(leaveChat)
	}

	/**
	 * The returned SharedFlow carries socket updates for the given access token.
	 */
	override fun startSocket(accessToken: String): SharedFlow<SocketUpdate> {
		return webServicesProvider.startSocket(accessToken)
	}

	override fun stopSocket() {
		webServicesProvider.stopSocket()
	}

	override suspend fun getChatRoom(): Resource<ChatRoomResponse> = getResult { apiService.getChatRoom() }.convert {
		it?.toDomain()
	}

	// for chat pagination
	override fun getChatMessages(roomId: Int): Flow<PagingData<Message>> = Pager(
		config = PagingConfig(
			pageSize = NETWORK_PAGE_SIZE,
			enablePlaceholders = false,
		),
		pagingSourceFactory = { ChatPagingSource(roomId) }
	).flow

	override suspend fun sendFile(body: MultipartBody.Part,roomId: Int): Resource<SendFileResponse> = getResult {
		apiService.sendFile(body,roomId)
	}.convert {
		it?.toDomain()
	}

	/**
	 * The body itself is dropped: convert yields true when a body came back and false when it is
	 * null.
	 */
	override suspend fun downloadFile(fileUrl: String): Resource<Boolean> = getResult {
		apiService.downloadFile(fileUrl)
	}.convert {
		it != null
	}

	override suspend fun getClientRetrieve(clientId: Int): Resource<ClientRetrieveResponse> = getResult {
		apiService.getClientRetrieve(clientId)
	}.convert {
		it?.toDomain()
	}
	companion object {
		/**
		 * Each paged request asks for 15 messages, and with placeholders off the list holds only
		 * loaded items.
		 */
		const val NETWORK_PAGE_SIZE = 15
	}
}
