/*
 * Orders attachments by isLoad in ascending order through compareValues, which places a null
 * isLoad first.
 */
package tasks.ui.attachment

import com.app.argo.domain.models.response.attachment.Attachment

class AttachmentLoadComparator<T> : Comparator<Attachment> {
    override fun compare(p1: Attachment, p2: Attachment): Int {
        return compareValues(p1.isLoad, p2.isLoad)
    }

}
