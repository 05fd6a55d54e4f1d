/*
 * Empties the fragment's translation adapter by submitting an empty list.
 */
package com.app.argo.chat.ui.chat

class ClearMessagesAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.getTranslationAdapter().submitList(emptyList())
    }

}
