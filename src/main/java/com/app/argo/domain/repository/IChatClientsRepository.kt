package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.CreateRoomWithClientRequest
import com.app.argo.domain.models.response.chat.ChatRoomResponse
import com.app.argo.domain.models.response.client_chat.ClientsChatsResponse
import com.app.argo.domain.models.response.client_chat.NewClientsChatsResponse

interface IChatClientsRepository {

    /**
     * search may be null, but unreadFirst must always be given.
     */
    suspend fun getClientsChats(
        page: Int,
        limit: Int,
        search: String?,
        unreadFirst: Boolean
    ):  Resource<NewClientsChatsResponse>

    /**
     * Returns a different response type from getClientsChats.
     */
    suspend fun getRooms(searchString: String?): Resource<ClientsChatsResponse>

    suspend fun createRoomWithClient(createRoomWithClientRequest: CreateRoomWithClientRequest): Resource<ChatRoomResponse>
}
