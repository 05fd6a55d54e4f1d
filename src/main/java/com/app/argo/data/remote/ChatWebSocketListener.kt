package com.app.argo.data.remote

import com.app.argo.domain.models.response.SocketUpdate
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Collectors must re-read socketEventChannel after a close or failure, because resetSharedFlow
 * swaps in a new instance and the old one gets no further events.
 */
class ChatWebSocketListener : WebSocketListener() {

    var socketEventChannel = MutableSharedFlow<SocketUpdate>()

    // Переопределить коннект сокета
    override fun onOpen(webSocket: WebSocket, response: Response) {
        Timber.d("\n Socket: onOpen socket")
    }

    // Переопределить когда сокет приходит сообщение
    override fun onMessage(webSocket: WebSocket, text: String) {
        try {
            // Callbacks run on an OkHttp thread and emit suspends, so it is launched, undispatched
            // so each emit is queued in arrival order. With no
            // subscribers, messages are dropped because the flow has no replay.
            GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
                Timber.d("\n Message websocket: ${text}")
                socketEventChannel.emit(SocketUpdate(text, exception = null))
            }
        } catch (e: Exception) {
            Timber.d("\n Socket: onMessage error: ${e}")
        }

    }

    // Переопределить когда сокет закрывается
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        try {
            Timber.d("\n Socket: onClosing")
            // Replies to the peer's close with normal closure code 1000 to finish the close
            // handshake.
            webSocket.close(1000, null)
            Timber.d("Chat :: Closing a socket")
            resetSharedFlow()
        } catch (e: Exception) {
            Timber.d("\n Socket: onClosing error: ${e}")
        }
    }

    // Переопределить когда сокет вернул ошибку
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Timber.d("\n Socket: onFailure: ${t}")
        try {
            GlobalScope.launch {
                try {
                    // The error is emitted before the reset so current collectors still see the
                    // failure.
                    socketEventChannel.emit(SocketUpdate(exception = t))
                    resetSharedFlow()
                } catch(e: Exception) {
                    Timber.d("\n Socket: onFailure GlobalScope: ${e}")
                }
            }
        } catch (e: Exception) {
            Timber.d("\n Socket: onFailure error: ${e}")
        }
    }

    // Сброс SharedFlow
    fun resetSharedFlow() {
        // Очистка ресурсов и пересоздание SharedFlow
        Timber.d("\n Сбрасываем SharedFlow")
        socketEventChannel.resetReplayCache()
        socketEventChannel = MutableSharedFlow()
    }

}
