/*
 * Notifies the fragment's clientRetrieveAdapter that the row at position changed, with the message
 * as the rebind payload.
 */
package com.app.argo.chat.ui.chat

import com.app.argo.domain.models.response.chat.Message

class NotifyMessageChangedSetup2(private val fragment:ChatFragment,private val position:Int, private val message:Message) {
     suspend operator fun invoke() {
        fragment.clientRetrieveAdapter.notifyItemChanged(position, message)
    }
}
