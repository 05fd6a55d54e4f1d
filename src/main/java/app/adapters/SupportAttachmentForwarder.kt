/*
 * Relays a tapped attachment's position and item to the owning SocketMessageAdapter's
 * attachmentListener, doing nothing while that listener is null.
 */
package app.adapters

import com.app.argo.domain.models.response.attachment.AttachmentFile

class SupportAttachmentForwarder(
    val adapter: SocketMessageAdapter
) : OnItemClickListener<AttachmentFile> {
    override fun onItemClick(position: Int, item: AttachmentFile) {
        adapter.attachmentListener?.onItemClick(position, item)
    }
}
