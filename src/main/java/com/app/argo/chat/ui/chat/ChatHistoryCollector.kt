/*
 * Loads a chat room's paged message history and shows it in the fragment's client adapter. invoke
 * asks the fragment's view model for the room's messages and collects that flow through an
 * ObserverCollector wrapping ChatHistoryFlowCollector. Each emitted page then hides the
 * placeholder and goes to the adapter. ChatHistoryMapper is a separate per-message step: it marks
 * unread messages read, flags files already present on the device as downloaded, and rebuilds the
 * message with the fragment's online value.
 */
package com.app.argo.chat.ui.chat

import android.view.View
import app.ui.ObserverCollector
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.models.response.chat.ChatRoomResponse
import com.app.argo.domain.models.response.chat.ChatRoomResponseWrapper
import com.app.argo.domain.models.response.chat.File
import com.app.argo.domain.models.response.chat.Message
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ChatHistoryCollector(
    private val wrapper: ChatRoomResponseWrapper,
    private val fragment:ChatFragment,
    private val response: ChatRoomResponse
) {
    /**
     * Suspends until the collection ends, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        Timber.d("ID914: Chat history started being collecting: $wrapper")
        fragment.chatViewModel.getChatMessages(response.room_id)
            .collect(ObserverCollector(ChatHistoryFlowCollector(fragment), fragment))
    }

    class ChatHistoryFlowCollector(private val fragment:ChatFragment) : FlowCollector<PagingData<Message>> {
        override suspend fun emit(value: PagingData<Message>) {
            Timber.d("ID914: Received: $value")
            // Hidden on every emission, before the page is submitted, whatever the page contains.
            fragment.binding.containerPlaceholder.visibility = View.GONE
            fragment.clientAdapter.submitData(value)
        }
    }

    class ChatHistoryMapper(
        private val fragment:ChatFragment,
        private val history: PagingData<Message>
    ) {
        suspend fun map(
            message:Message
        ): Message {
            // readMessage is called only for unread messages, and the returned copy still carries
            // the original is_read value.
            if(!message.is_read) fragment.chatViewModel.readMessage(message.id)
            val files: MutableList<File> = mutableListOf()
            message.files.forEach { file ->
                if(fragment.chatViewModel.chatUseCase.fileExists(fragment.requireContext(), file.url.getFullFilenameFromUrl())) {
                    // This changes the incoming File object itself, so the source message sees the
                    // new status too.
                    file.downloadStatus = LoadStatus.SUCCESS
                }
                files.add(file)
            }
            Timber.d("History chat: $history")
            // The last, unnamed argument takes the fragment's online value at the moment of
            // mapping.
            return Message(
                id = message.id,
                author_id = message.author_id,
                author_name = message.author_name,
                role = message.role,
                text = message.text,
                created_at = message.created_at,
                is_read = message.is_read,
                files = files,
                fragment.online
            )
        }
    }
}
