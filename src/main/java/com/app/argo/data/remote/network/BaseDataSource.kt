/*
 * Wraps Retrofit calls made by subclasses and turns each `Response` or thrown exception into a
 * `Resource`, with the HTTP code and either the body or an error message. A 401 starts one token
 * refresh under the shared `refreshMutex`, stores the new tokens in `TokenManager`, then runs the
 * same call again. Other calls wait on `UnauthorizedStore.resolvingJob` before they start, so they
 * do not run during a refresh. Network exceptions become code 0 with `ERROR_NO_INTERNET`.
 */
package com.app.argo.data.remote.network

import com.app.argo.data.managers.ErrorManager
import com.app.argo.data.remote.ApiService
import com.app.argo.data.remote.requests.UpdateTokenRequestDto
import com.app.argo.domain.Resource
import com.app.argo.domain.manager_interfaces.TokenManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject
import retrofit2.Response
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseDataSource {

    /**
     * These are resolved from Koin lazily, on first access, not at construction.
     */
    private val errorManager: ErrorManager by inject(ErrorManager::class.java)
    private val api: ApiService by inject(ApiService::class.java)
    private val tokenManager: TokenManager by inject(TokenManager::class.java)

    companion object {
        const val ERROR_NO_INTERNET = "{\"error\" : \"No internet\"}"
        // It sits in the companion, so every subclass instance shares this one lock and refreshes
        // run one at a time.
        internal val refreshMutex = Mutex()
    }

    private fun <T> error(errorCode: Int, errorMessage: String): Resource<T> {
        return Resource.error(errorCode, errorMessage)
    }

    /**
     * Calls the refresh endpoint and, if that succeeds, saves both tokens and repeats `call`; it
     * runs only from the 401 branch of `getResult`, while the lock is held.
     */
    private suspend fun <T> tryResolve(call: suspend () -> Response<T>): Resource<T> {
        Timber.d("401 Handler :: Sending a request to refresh token")

        val body = UpdateTokenRequestDto(tokenManager.refreshToken)
        val response = api.updateToken(body)
        val code = response.code()
        // If the refresh is rejected, the original call is not repeated; the refresh response's
        // code and message are returned instead.
        return if (code !in 200..299) {
            val msg = response.message()
            error(code, msg)
        } else {
            // A null body here throws, and `getResult`'s catch turns it into an error with code 0.
            val authTokens = response.body()!!
            tokenManager.refreshToken = authTokens.refresh
            tokenManager.accessToken = authTokens.access

            // The same lambda is invoked again, only after the new tokens have been stored.
            val newResponse = call()
            val newCode = newResponse.code()

            Timber.d("401 Handler :: Got after again response $newCode")

            // A second 401 calls the unauthorized delegate and throws; `getResult` catches this
            // and returns error(0, "401").
            if (newCode == 401) {
                UnauthorizedStore.defaultUnauthorizedDelegate.invoke()
                throw IllegalStateException("$newCode")
            }
            Timber.d("401 Handler :: Return success after again response $newCode")

            // Any other code from the repeated call, even 4xx or 5xx, is wrapped as success with
            // that code and body.
            Resource.success(newCode, newResponse.body())
        }
    }

    suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        try {
            // Wait for a token refresh that another request may have started
            UnauthorizedStore.resolvingJob?.join()

            var response = call()
            return if (response.isSuccessful) {
                val body = response.body()
                Timber.tag("DA")
                Timber.d("BaseDataSource.getResult: " +
                        "\n УСПЕШНЫЙ ЗАПРОС! " +
                        "\n body: $body " +
                        "\n message: ${response.message()}")
                Resource.success(response.code(), body)
            }
            else {
                val code = response.code()
                when (code) {
                    // 401 also lies in 400..499, but `when` takes the first matching branch, so it
                    // is handled here.
                    401 -> {
                        val tryingResult = refreshMutex.withLock { withContext(Dispatchers.IO) {
                            // Inside `withContext`, this is the job of that block, so later calls
                            // that join it wait for the refresh and the repeated call to finish.
                            UnauthorizedStore.resolvingJob = coroutineContext.job
                            tryResolve(call)
                        } }
                        (tryingResult as Resource<T>).also {
                            Timber.d("401 Handler :: In inner fun received from resolving ${it.statusCode}")
                        }
                    }
                    in 400..499 -> {
                        // The error body text becomes the `Resource` message; the `!!` throws into
                        // the catch if there is no error body.
                        response.errorBody()!!.string().let { errorBody ->
                            Timber.tag("DA")
                            Timber.d("BaseDataSource.getResult: \n ОШИБКА ЗАПРОСА! " +
                                    "\n Получен ErrorBody: $errorBody " +
                                    "\n code: $code " +
                                    "\n message: ${response.message()}")
                            error(code, errorBody)
                        }
                    }
                    500 -> {
                        // Only exactly 500 shows the error screen; other 5xx codes fall to `else`.
                        errorManager.showErrorFragment(true)
                        val msg = response.message()
                        Timber.tag("DA")
                        Timber.d("BaseDataSource.getResult: \n ОШИБКА ЗАПРОСА! \n code: $code \n message: $msg")
                        return error(code, msg)
                    }
                    else -> {
                        val msg = response.message()
                        Timber.tag("DA")
                        Timber.d("BaseDataSource.getResult: \n ОШИБКА ЗАПРОСА! \n code: $code \n message: $msg")
                        return error(code, msg)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so it reaches the coroutine and is not reported as a failed
            // request.
            if (e is CancellationException) throw e
            Timber.tag("DA")
            Timber.d("BaseDataSource.getResult: \n ОШИБКА ВЫПОЛНЕНИЯ ЗАПРОСА (блок catch) " +
                    "\n exception: ${e.message}")
            e.printStackTrace()
            // Unknown host, timeout and refused connection all give code 0 with
            // `ERROR_NO_INTERNET`; any other exception gives code 0 with its message, or its
            // `toString()` when the message is null.
            return when (e) {
                is UnknownHostException -> error(0, ERROR_NO_INTERNET)
                is SocketTimeoutException -> error(0, ERROR_NO_INTERNET)
                is ConnectException -> error(0, ERROR_NO_INTERNET)
                else -> error(0, e.message ?: e.toString())
            }
        }
    }
}
