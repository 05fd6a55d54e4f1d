/*
 * Produces the display form of a paged chat message. Unread messages are reported as read through
 * the view model, attachments already on the device are marked as downloaded, and the fragment's
 * current online value is attached. The page passed in is used only for logging.
 */
package app.ui

import timber.log.Timber

import com.app.argo.chat.ui.chat.ChatFragment
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.models.response.chat.File
import com.app.argo.domain.models.response.chat.Message
import androidx.paging.PagingData

class ChatMessageMapper(
    private val fragment: ChatFragment,
    private val resource: PagingData<Message>
) {
    fun map(message: Message): Message {
        var mapping: Message? = null
        // Reporting the read is a side effect of mapping, so it fires on every map call for a
        // message whose is_read is false.
        if (!message.is_read) {
            fragment.chatViewModel.readMessage(message.id)
        }
        val files = message.files
        val arrayList = ArrayList<File>()
        for (next in files) {
            // Files already present on the device are shown as downloaded
            if (fragment.chatViewModel.chatUseCase.fileExists(
                    fragment.requireContext(),
                    next.url.getFullFilenameFromUrl()
                )
            ) {
                // This changes the File object itself, so the original message's file list sees
                // the new status too.
                next.downloadStatus = LoadStatus.SUCCESS
            }
            arrayList.add(next)
        }
        Timber.d("History chat: $resource")
        // is_read keeps its incoming value even when the read was just reported above.
        mapping = Message(
            message.id,
            message.author_id,
            message.author_name,
            message.role,
            message.text,
            message.created_at,
            message.is_read,
            arrayList,
            fragment.online
        )
        return mapping
    }
}
