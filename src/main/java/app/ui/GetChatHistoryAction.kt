/*
 * Collects the room's paged messages, maps each one through ChatMessageMapper and hands the pages
 * to MessageCollector for the adapter.
 */
package app.ui

import com.app.argo.chat.ui.chat.ChatFragment

class GetChatHistoryAction(private val fragment: ChatFragment) {
    suspend operator fun invoke() {
        fragment.chatViewModel.getChatMessages(fragment.navArgs.argumentRoomId)
            .collect(ChatMapCollector(MessageCollector(fragment), fragment))
    }
}
