/*
 * Orders attachments ascending by the natural ordering of their isLoad values; equal values
 * compare as ties.
 */
package app.ui

import com.app.argo.domain.models.response.attachment.Attachment

class AttachmentLoadComparator : Comparator<Attachment> {
    override fun compare(o1: Attachment, o2: Attachment): Int {
        return o1.isLoad.compareTo(o2.isLoad)
    }
}
