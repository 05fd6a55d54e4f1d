/*
 * Sends a file tap's position and file on to the owning MessageAdapter's fileListener, if one is
 * set.
 */
package app.adapters

import com.app.argo.domain.models.response.attachment.AttachmentFile

class ReplyUserFileListener(private val owner: MessageAdapter) : OnItemClickListener<AttachmentFile> {
    override fun onItemClick(position: Int, item: AttachmentFile) {
        owner.fileListener?.onItemClick(
            position,
            item
        )
    }
}
