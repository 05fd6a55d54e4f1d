package com.app.argo.data.repository

import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.dtos.chat.toDomain
import com.app.argo.data.remote.dtos.client_chat.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.data.remote.requests.fromDomain
import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.CreateRoomWithClientRequest
import com.app.argo.domain.models.response.chat.ChatRoomResponse
import com.app.argo.domain.models.response.client_chat.ClientsChatsResponse
import com.app.argo.domain.models.response.client_chat.NewClientsChatsResponse
import com.app.argo.domain.repository.IChatClientsRepository
import timber.log.Timber

class ClientChatsRepository(
    private val api: ApiService,
) : BaseDataSource(), IChatClientsRepository {

    override suspend fun getRooms(query: String?): Resource<ClientsChatsResponse> {
        return getResult {
            api.getRooms(query)
        }.convert {
            // The safe call yields null for a null payload instead of throwing; BaseDataSource's
            // convert decides what the Resource then holds.
            it?.toDomain()
        }
    }

    override suspend fun getClientsChats(
        limit: Int,
        offset: Int,
        search: String?,
        isChatStarted: Boolean
    ): Resource<NewClientsChatsResponse> {
        return getResult {
            api.getClientChats(limit, offset, search, isChatStarted)
        }.convert {
            it?.toDomain()
        }
    }

    override suspend fun createRoomWithClient(request: CreateRoomWithClientRequest): Resource<ChatRoomResponse> {
        // Logs the request's toString at debug level before it is mapped to its wire form.
        Timber.d("ID891: SENDING CREATE ROOM REQUEST -  $request")
        return getResult {
            // fromDomain turns the domain request into the API's request type before sending.
            api.createRoomWithClient(request.fromDomain())
        }.convert {
            it?.toDomain()
        }
    }
}
