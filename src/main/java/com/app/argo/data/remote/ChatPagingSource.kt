/*
 * Pages a chat room's messages from the API for the Paging library. load asks for a page by offset
 * and, on a 401 answer, hands a retry lambda to tryResolve. tryResolve swaps the tokens under the
 * shared refresh lock and repeats the request once. Page keys count pages, and offsets are derived
 * from them with PAGE_SIZE. prevKey is always null, so the list only grows forward.
 */
package com.app.argo.data.remote

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.app.argo.common.PAGE_SIZE
import com.app.argo.data.remote.dtos.chat.toDomain
import com.app.argo.data.remote.network.BaseDataSource
import com.app.argo.data.remote.network.UnauthorizedStore
import com.app.argo.data.remote.requests.UpdateTokenRequestDto
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.models.response.chat.Message
import kotlinx.coroutines.sync.withLock
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class ChatPagingSource(
    private val roomId: Int
) : PagingSource<Int, Message>() {
    /**
     * Resolved lazily through Koin, so both services must be registered before the first load
     * runs.
     */
    private val api: ApiService by inject(ApiService::class.java)
    private val tokenManager: TokenManager by inject(TokenManager::class.java)

    // Refreshes the tokens and repeats the request once; null when any step fails. The lock is the
    // one other requests refresh under, so two refreshes never use the same refresh token.
    private suspend fun <T> tryResolve(result: suspend () -> Response<T>?): Response<T>? = BaseDataSource.refreshMutex.withLock {
        val response = try {
            Timber.d("401 Handler :: Sending a request to refresh token")
            api.updateToken(
                request = UpdateTokenRequestDto(refresh = tokenManager.refreshToken)
            )
        } catch (ce: Throwable) {
            // A failed refresh call returns here and leaves the stored tokens unchanged.
            return null
        }

        try {
            Timber.d("401 Handler :: Got after token response ${response.code()}")
            return if (response.code() in (200..299)) {
                // Both new tokens are saved before result() is called for the retry.
                response.body()!!.also {
                    tokenManager.refreshToken = it.refresh
                    tokenManager.accessToken = it.access
                }
                val remend = result()
                Timber.d("401 Handler :: Got after again response ${remend!!.code()}")
                // Any code below 400 counts as success here. A retry that still answers 400 or
                // more goes to the unauthorized delegate and yields null.
                if (remend.code() < 400) {
                    remend
                } else {
                    UnauthorizedStore.defaultUnauthorizedDelegate()
                    null
                }
            } else {
                null
            }
        } catch (ce: Throwable) {
            return null
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> {
        // A null key means the first load, so position is 0. If PAGE_SIZE were 20, key 3 would
        // give offset 60.
        val position = params.key ?: INITIAL_LOAD_SIZE
        val offset = if (params.key != null) position * PAGE_SIZE else INITIAL_LOAD_SIZE
        Timber.e("DA")
        Timber.d("\n Offset: $offset Position: $position")
        try {
            val request = api.getChatMessages(roomId, params.loadSize, offset)
            // The next key moves ahead by the pages this load covered. With loadSize 60 and
            // PAGE_SIZE 20 from position 0, the next key is 3. Integer division drops a partial
            // page.
            val nextOffsetInt = params.loadSize / PAGE_SIZE + position

            if (request.code() == 401) {
                // If the refresh or retry fails, checkNotNull throws. The catch below turns that
                // into an Error.
                val result = checkNotNull(tryResolve {
                    api.getChatMessages(roomId, params.loadSize, offset)
                }?.body())
                // Unlike the normal path, an empty page after a retry still gets a next key.
                return LoadResult.Page(
                    data = result.results.map { it.toDomain() },
                    prevKey = null,
                    nextKey = nextOffsetInt
                )
            }
            if (request.isSuccessful) {
                val response = request.body()
                // A successful but empty result ends the list with an empty last page.
                if (response != null) {
                    return LoadResult.Page(
                        data = response.results.map { it.toDomain() },
                        prevKey = null,
                        nextKey = if (response.results.isEmpty()) null else nextOffsetInt
                    )
                }
            }
            // Reached for other non-2xx codes or for a 2xx answer with a null body.
            return LoadResult.Error(IllegalStateException())
        } catch (exception: Exception) {
            // Cancellation is rethrown so the paging coroutine can stop instead of reporting an
            // Error.
            if (exception is CancellationException) throw exception
            // A 401 answer is refreshed and retried above; any exception ends in an Error.
            return LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Message>): Int? {
        // A refresh always reloads from the first page, whatever the current scroll position.
        return INITIAL_LOAD_SIZE
    }

    companion object {
        private const val INITIAL_LOAD_SIZE = 0
    }

}
