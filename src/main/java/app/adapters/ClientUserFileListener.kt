/*
 * Forwards a tapped file and its position to the owning MessageAdapter's fileListener, doing
 * nothing if unset.
 */
package app.adapters

import com.app.argo.domain.models.response.attachment.AttachmentFile

class ClientUserFileListener(private val owner: MessageAdapter) : OnItemClickListener<AttachmentFile> {
    override fun onItemClick(position: Int, item: AttachmentFile) {
        owner.fileListener?.onItemClick(
            position,
            item
        )
    }
}
