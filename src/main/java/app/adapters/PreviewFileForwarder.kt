/*
 * Relays a file tap's position and file to the host SocketMessageAdapter's attachmentListener, if
 * set at tap time.
 */
package app.adapters

import com.app.argo.domain.models.response.attachment.AttachmentFile

class PreviewFileForwarder(private val host: SocketMessageAdapter) : OnItemClickListener<AttachmentFile> {
    override fun onItemClick(position: Int, item: AttachmentFile) {
        host.attachmentListener?.onItemClick(
            position,
            item
        )
    }
}
