/*
 * Holds one OkHttp WebSocket for chat and exposes the injected listener's events as a SharedFlow.
 * startSocket opens the socket with the access token in its URL and stores it. enterRoom,
 * leaveChat and sendMessage send raw strings over it and are silently dropped while it is null, so
 * they only take effect between startSocket and stopSocket. stopSocket closes with code 1000 and
 * clears the references.
 */
package com.app.argo.data.remote

import com.app.argo.domain.models.response.SocketUpdate
import org.koin.java.KoinJavaComponent.inject
import kotlinx.coroutines.flow.SharedFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import timber.log.Timber
import java.util.concurrent.TimeUnit

class WebServicesProvider {

    private val chatWebSocketListener: ChatWebSocketListener by inject(ChatWebSocketListener::class.java)

    private var _webSocket: WebSocket? = null
    private var _webSocketListener: ChatWebSocketListener? = null

    fun enterRoom(enterRoom: String) {
        _webSocket?.send(enterRoom)
    }

    fun leaveChat(leaveChat: String) {
        _webSocket?.send(leaveChat)
    }

    fun sendMessage(messageJson: String) {
        Timber.d("Chat :: Sending a message: '$messageJson' webSocket is null: ${_webSocket == null}")
        _webSocket?.send(messageJson)
    }

    /**
     * Uses the Koin-injected listener, so the returned flow is that listener's event stream.
     */
    fun startSocket(accessToken: String): SharedFlow<SocketUpdate> {
        val webSocketListener = chatWebSocketListener
        startSocket(accessToken, webSocketListener)
        return webSocketListener.socketEventChannel
    }

    fun stopSocket() {
        try {
            _webSocket?.close(NORMAL_CLOSURE_STATUS, null)
            _webSocket = null
            _webSocketListener = null
            Timber.d("Close socket!")
        } catch (e: Exception) {
            Timber.d("Error stopSocket: ${e.localizedMessage}")
        }
    }

    fun startSocket(accessToken: String, chatWebSocketListener: ChatWebSocketListener) {
        // Builds a new client with a 30 s read and 39 s connect timeout on every call.
        val client = OkHttpClient.Builder()
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(39L, TimeUnit.SECONDS)
            .build()

        _webSocketListener = chatWebSocketListener
        val request: Request = Request.Builder().url("wss://chat-host.example:1337/ws/chat/?token=$accessToken").build()
        val webSocket = client.newWebSocket(request, chatWebSocketListener)
        _webSocket = webSocket
        client.dispatcher.executorService.shutdown()
    }

    companion object {
        const val NORMAL_CLOSURE_STATUS = 1000
    }
}
