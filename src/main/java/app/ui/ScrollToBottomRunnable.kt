package app.ui

import com.app.argo.chat.ui.chat.ChatFragment

/**
 * Scrolls the chat to position. The list is laid out in reverse, so position 0 is the newest
 * message at the bottom.
 */
class ScrollToBottomRunnable(private val fragment: ChatFragment, private val position: Int) : Runnable {
    override fun run() {
        fragment.binding.chatRecyclerView.scrollToPosition(position)
    }
}
