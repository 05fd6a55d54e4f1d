/*
 * Holds one message and its context, and on invoke passes both to the view model's chat use case.
 */
package app.chat.coroutines

import android.content.Context

class SendMessageCoroutine(
    private val viewModel: ChatViewModel,
    private val context: Context, private val message: String
) {
    suspend operator fun invoke() {
        viewModel.chatUseCase.sendMessage(context, message)
    }
}
