/*
 * Shows announcements as RecyclerView rows, filling each with title, content and formatted date,
 * and reports taps through onItemClick. submitList diffs the new list against the old one through
 * DIFF_CALLBACK, so only rows whose compared fields changed are rebound. Binding also drives
 * paging: when the row a set distance from the end is bound, the adapter asks portionable for the
 * next portion.
 */
package app.announcements

import timber.log.Timber

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.databinding.FileItemBinding
import com.app.argo.common.base.Portionable
import com.app.argo.common.getDateDescription
import com.app.argo.domain.models.response.announcement.Announcement
import com.app.argo.common.models.AppTranslation
import kotlin.properties.Delegates

class AnnouncementAdapter(
    private val portionable: Portionable,
    private val onItemClick: (Announcement) -> Unit,
) : ListAdapter<Announcement, AnnouncementAdapter.AnnouncementViewHolder>(DIFF_CALLBACK) {
    /**
     * Assign this before the first bind: the notNull delegate throws IllegalStateException on any
     * read before assignment, and every row with a time reads it.
     */
    var translations: List<AppTranslation> by Delegates.notNull()

    override fun onBindViewHolder(
        holder: AnnouncementViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        Timber.d("Binding announcement item: image - ${item.id} defImage ${item.defaultImage?.url}")
        // Kept on the holder so the click listener, set only once in init, reports whatever item
        // the recycled holder shows now.
        holder.announcement = item

        // Example: with 20 items and a portionOffset of 5, the load fires when position 15 is
        // bound, and again each time that row is rebound.
        if (itemCount - holder.bindingAdapterPosition == portionable.portionOffset) {
            portionable.onLoadPortion()
        }

        with(holder.binding) {
            tvDescription.text = item.content
            tvTitle.text = item.title
            tvDate.text = item.time?.let { getDateDescription(translations, "dd MMMM yyyy", it) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AnnouncementAdapter.AnnouncementViewHolder {
        val binding = FileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnnouncementViewHolder(binding)
    }

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<Announcement>() {
                override fun areItemsTheSame(
                    oldItem: Announcement,
                    newItem: Announcement,
                ): Boolean = oldItem.id == newItem.id

                // Only id, title, content and time are compared, so a change in any other field,
                // such as defaultImage, does not rebind the row.
                override fun areContentsTheSame(
                    oldItem: Announcement,
                    newItem: Announcement,
                ): Boolean =
                    oldItem.id == newItem.id &&
                        oldItem.title == newItem.title &&
                        oldItem.content == newItem.content &&
                        oldItem.time == newItem.time
            }
    }

    inner class AnnouncementViewHolder(
        val binding: FileItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        var announcement: Announcement? = null

        init {
            binding.root.setOnClickListener {
                // Before the first bind announcement is null and a tap does nothing.
                announcement?.let(onItemClick)
            }
        }
    }
}
