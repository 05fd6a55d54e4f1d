/*
 * Signals a change at position to the fragment's clientRetrieveAdapter, handing over the message
 * as the payload for that row.
 */
package com.app.argo.chat.ui.chat

import com.app.argo.domain.models.response.chat.Message

class NotifyMessageChangedSetup4(private val fragment:ChatFragment,private val position:Int, private val message:Message) {
     suspend operator fun invoke() {
        fragment.clientRetrieveAdapter.notifyItemChanged(position, message)
    }
}
