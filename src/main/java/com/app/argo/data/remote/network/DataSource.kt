/*
 * Turns Retrofit calls into flows that emit the response body on success and react to failures by
 * status code. On a 401, one coroutine at a time refreshes the token pair and retries the call
 * once. Other requests wait on the recorded refresh job before sending. A second 401 goes to the
 * UnauthorizedStore delegate, a 500 shows an error screen, and other 4xx codes are only logged.
 */
package com.app.argo.data.remote.network

import com.app.argo.data.managers.ErrorManager
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.requests.UpdateTokenRequestDto
import com.app.argo.domain.manager_interfaces.TokenManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response
import timber.log.Timber

abstract class DataSource {

    private val errorManager: ErrorManager by inject(ErrorManager::class.java)
    private val api: ApiService by inject(ApiService::class.java)
    private val tokenManager: TokenManager by inject(TokenManager::class.java)

    /**
     * The flow is cold and emits at most one value; a null body or an unrecovered failure
     * completes it without emitting.
     */
    fun <T> getResult(call: suspend () -> Response<T>): Flow<T> = flow {
        // Makes this call wait for a running refresh so it sends the new access token.
        UnauthorizedStore.resolvingJob?.join()

        val response = call()
        if (response.isSuccessful) {
            val data = response.body()

            Timber.tag("DA").d("DataSource.getResult: \n УСПЕШНЫЙ ЗАПРОС! \n body: $data \n message: ${response.message()}")

            data?.let { emit(it) }
        } else {
            if (response.code() == 401) {
                /** the list of emitted values will have at most one emission */
                // Under the lock that other requests refresh under, so two refreshes never use the
                // same refresh token.
                val emissions = BaseDataSource.refreshMutex.withLock { withContext(Dispatchers.IO) {
                    // Published before refreshing so that collectors starting now park at the join
                    // above.
                    UnauthorizedStore.resolvingJob = coroutineContext.job
                    // Collected to a list here because emitting from inside withContext would
                    // break the flow's context-preservation rule.
                    tryResolve(call).toList()
                } }
                emissions.firstOrNull()?.let { emit(it) }
            } else if (response.code() == 500) {
                errorManager.showErrorFragment(true)
            } else if (response.code() in 400..500) {
                val errorBody = response.errorBody()?.string()
                Timber.tag("DA").d("DataSource.getResult: \n ОШИБКА ЗАПРОСА! \n Получен ErrorBody: $errorBody \n code: ${response.code()} \n message: ${response.message()}")
            }
        }
    }

    /**
     * A failed refresh emits nothing and skips the unauthorized delegate.
     */
    private suspend fun <T> tryResolve(call: suspend () -> Response<T>) = flow {
        Timber.d("401 Handler :: Sending a request to refresh token")
        val result = api.updateToken(UpdateTokenRequestDto(tokenManager.refreshToken))
        val data = result.body()

        if (result.isSuccessful && data != null) {
            tokenManager.refreshToken = data.refresh
            tokenManager.accessToken = data.access

            val responseAfterRefresh = call()
            Timber.d("401 Handler :: Got after again response ${responseAfterRefresh.code()}")

            /** Если ещё раз сделали запрос с токеном, и всё ещё не авторизованы */
            if (responseAfterRefresh.code() == 401) {
                // Throws IllegalStateException if nothing has assigned the delegate yet.
                UnauthorizedStore.defaultUnauthorizedDelegate()
            } else {
                Timber.d("401 Handler :: Return success after again response ${responseAfterRefresh.code()}")
                responseAfterRefresh.body()?.let { emit(it) }
            }
        }
    }
}
