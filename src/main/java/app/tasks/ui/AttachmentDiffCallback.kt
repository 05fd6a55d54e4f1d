/*
 * Tells DiffUtil which attachments in an old and a new list match and whether matched ones
 * changed.
 */
package app.tasks.ui

import androidx.recyclerview.widget.DiffUtil
import com.app.argo.domain.models.response.attachment.Attachment

class AttachmentDiffCallback(private val oldItems: List<Attachment>, private val newItems: List<Attachment>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * Identity includes isLoad and progressLoad besides id and name, so the same id at 40 then 60
     * counts as two items and is reported as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldItems[oldItemPosition].id == newItems[newItemPosition].id)
                && (oldItems[oldItemPosition].nameFile == newItems[newItemPosition].nameFile )
                && (oldItems[oldItemPosition].isLoad == newItems[newItemPosition].isLoad)
                && (oldItems[oldItemPosition].progressLoad == newItems[newItemPosition].progressLoad)
    }

    /**
     * Checks the same four fields, so it returns true for every pair that passed areItemsTheSame.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldItems[oldItemPosition].id == newItems[newItemPosition].id)
                && (oldItems[oldItemPosition].nameFile == newItems[newItemPosition].nameFile)
                && (oldItems[oldItemPosition].isLoad == newItems[newItemPosition].isLoad)
                && (oldItems[oldItemPosition].progressLoad == newItems[newItemPosition].progressLoad)
    }

}
