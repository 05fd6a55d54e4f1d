/*
 * Declares suspending client-chat queries: paged new chats, room creation for a client, and a room
 * list.
 */
package com.app.argo.domain.usecase_interfaces

import com.app.argo.domain.models.response.client_chat.ClientsChats
import com.app.argo.domain.models.response.client_chat.NewClientsChats

interface IGetClientsChatsUseCase {
    suspend fun getNewClientsChats(
        pageSize: Int,
        page: Int,
        query: String?,
        isChatStarted:Boolean
    ): List<NewClientsChats>?

    suspend fun createRoomWithClient(clientId: Int): Pair<Int, String>

    /**
     * query may be null, and the returned list may also be null.
     */
    suspend fun getRooms(query:String?): List<ClientsChats>?
}
