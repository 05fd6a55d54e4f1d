/*
 * Adapts calls to the client-chat repository to the use-case interface. Each method passes its
 * arguments to the repository and unwraps the response's data. The list methods return its
 * results, or null when data is absent. Room creation instead returns a room id and client name
 * pair.
 */
package app.chat.usecase

import com.app.argo.domain.models.requests.CreateRoomWithClientRequest
import com.app.argo.domain.models.response.client_chat.ClientsChats
import com.app.argo.domain.models.response.client_chat.NewClientsChats
import com.app.argo.domain.repository.IChatClientsRepository
import com.app.argo.domain.usecase_interfaces.IGetClientsChatsUseCase
import timber.log.Timber

class ClientsChatsUseCase(
    val chatRepositoryClients: IChatClientsRepository,
) : IGetClientsChatsUseCase {
    override suspend fun getRooms(query: String?): List<ClientsChats>? {
        val response = chatRepositoryClients.getRooms(query)
        val data = response.data
        // Logs the query and the results at debug level before returning; absent data is logged as
        // null.
        Timber.d("ID848: Query: ${query} RESULT - " + data?.results)
        return data?.results
    }

    override suspend fun getNewClientsChats(
        pageSize: Int,
        page: Int,
        query: String?,
        isChatStarted: Boolean
    ): List<NewClientsChats>? {
        val response = chatRepositoryClients.getClientsChats(
            pageSize,
            page,
            query,
            isChatStarted
        )
        val data = response.data
        return data?.results
    }

    override suspend fun createRoomWithClient(clientId: Int): Pair<Int, String> {
        val response = chatRepositoryClients.createRoomWithClient(CreateRoomWithClientRequest(clientId))
        val data = response.data
        // Absent data or absent fields give room id 0 and an empty name instead of throwing.
        return Pair(data?.room_id ?: 0, data?.client_name ?: "")
    }
}
