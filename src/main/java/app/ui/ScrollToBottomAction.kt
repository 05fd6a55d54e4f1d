/*
 * Waits one second, then marks internet as available. If the fragment is visible, it posts
 * ScrollToBottomRunnable with argument 0 to the chat list 150 ms later.
 */
package app.ui

import com.app.argo.chat.ui.chat.ChatFragment
import kotlinx.coroutines.delay

class ScrollToBottomAction(private val fragment: ChatFragment) {
    suspend fun run() {
        delay(1000L)
        // setValue must run on the main thread, which holds when this is launched from
        // MessageCollector's MainScope.
        fragment.chatViewModel.internetAvailableLiveData.value = true
        if (fragment.isVisible) {
            fragment.binding.chatRecyclerView.postDelayed(ScrollToBottomRunnable(fragment, 0), 150L)
        }
    }
}
