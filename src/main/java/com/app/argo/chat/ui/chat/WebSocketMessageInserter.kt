/*
 * Puts one incoming message at the top of the retrieve adapter's list, refreshes that list, hides
 * the empty placeholder and scrolls back to the top.
 */
package com.app.argo.chat.ui.chat

import android.view.View
import com.app.argo.domain.models.response.chat.Message
import timber.log.Timber

class WebSocketMessageInserter(
    private val message: Message,
    private val fragment:ChatFragment
) {
     operator fun invoke() {
        Timber.d("\n Chat websocket! $message")
        fragment.clientRetrieveAdapter.apply {
            // Index 0 is the top of the list, so the newest message appears first.
            messages.add(0, message)
            notifyDataSetChanged()
        }
        fragment.binding.run {
            chatEmptyPlaceholder.visibility = View.GONE
            // The scroll is posted 150 ms later so that it runs after the full refresh above.
            messageContainer.postDelayed(
                { chatRecyclerView.scrollToPosition(0) },
                150L
            )
        }
    }
}
