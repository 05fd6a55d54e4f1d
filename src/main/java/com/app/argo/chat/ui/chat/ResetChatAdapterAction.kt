/*
 * Clears the fragment's translation adapter by submitting an empty list to it.
 */
package com.app.argo.chat.ui.chat

class ResetChatAdapterAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.getTranslationAdapter().submitList(emptyList())
    }

}
