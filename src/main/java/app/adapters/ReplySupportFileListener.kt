/*
 * Hands a tapped file and its position to the owner MessageAdapter's fileListener, skipping it
 * when unset.
 */
package app.adapters

import com.app.argo.domain.models.response.attachment.AttachmentFile

class ReplySupportFileListener(private val owner: MessageAdapter) : OnItemClickListener<AttachmentFile> {
    override fun onItemClick(position: Int, item: AttachmentFile) {
        owner.fileListener?.onItemClick(
            position,
            item
        )
    }
}
