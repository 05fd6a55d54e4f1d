/*
 * Holds one attachment file and its context, and on invoke suspends while the view model's chat
 * use case views that file.
 */
package app.chat.coroutines

import android.content.Context
import com.app.argo.domain.models.response.attachment.AttachmentFile

class ViewFileCoroutine(
    private val viewModel: ChatViewModel,
    private val context: Context, private val file: AttachmentFile
) {
    suspend operator fun invoke() {
        viewModel.chatUseCase.viewFile(context, file)
    }
}
