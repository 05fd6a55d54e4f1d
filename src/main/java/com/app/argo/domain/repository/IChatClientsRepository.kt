/*
 * Lists clients for chat a page at a time, split by whether a chat has started. It also lists
 * existing rooms, optionally filtered by search text, and opens a room with a client.
 */
package com.app.argo.domain.repository

import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.CreateRoomWithClientRequest
import com.app.argo.domain.models.response.chat.ChatRoomResponse
import com.app.argo.domain.models.response.client_chat.ClientsChatsResponse
import com.app.argo.domain.models.response.client_chat.NewClientsChatsResponse

interface IChatClientsRepository {

    /**
     * search may be null, but isChatStarted must always be given.
     */
    suspend fun getClientsChats(
        limit: Int,
        offset: Int,
        search: String?,
        isChatStarted: Boolean
    ):  Resource<NewClientsChatsResponse>

    /**
     * searchString is nullable, so a search is optional.
     */
    suspend fun getRooms(searchString: String?): Resource<ClientsChatsResponse>

    suspend fun createRoomWithClient(createRoomWithClientRequest: CreateRoomWithClientRequest): Resource<ChatRoomResponse>
}
