/*
 * Shows file attachments in swipeable rows with name, size, upload progress and a type icon.
 * updateAttachments diffs the held list against a new one with AttachmentDiffCallback, stores
 * copies and dispatches the changes, so RecyclerView then creates and binds rows.
 * onCreateViewHolder looks up every required child view and wraps them in a SwipeItemBinding,
 * throwing if one is absent. onBindViewHolder fills a row from attachments[position] and sets
 * visibility and alpha from the item's isLoad flag.
 */
package app.tasks.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwipeItemBinding
import com.app.argo.ayianapa.R
import com.app.argo.domain.models.response.attachment.Attachment
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.zerobranch.layout.SwipeLayout
import app.navigation.MultiActionClickListener

class AttachmentAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var attachments = listOf<Attachment>()
    private val inflater = LayoutInflater.from(context)
    /**
     * Read once per bind, so assigning it later reaches only rows bound afterwards; a null value
     * is passed on to the listener as is.
     */
    var onAttachmentClick : ((Attachment) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val swipeItem = inflater.inflate(R.layout.task_attachment_item, parent, false)
        // Tracks the id of the first required view that is missing from the layout
        var missingId = R.id.btnRemove
        // Each lookup first moves missingId to the id being checked, so a null result leaves it
        // naming that view; a missing file_size, for example, leaves missingId at R.id.file_size.
        val icon: ImageView? = swipeItem.findViewById(R.id.btnRemove)
        if (icon != null) {
            missingId = R.id.drag_view
            val dragView: ConstraintLayout? = swipeItem.findViewById(R.id.drag_view)
            if (dragView != null) {
                missingId = R.id.file_group
                val group: Group? = swipeItem.findViewById(R.id.file_group)
                if (group != null) {
                    missingId = R.id.file_icon
                    val fileIcon: ImageView? = swipeItem.findViewById(R.id.file_icon)
                    if (fileIcon != null) {
                        missingId = R.id.file_name
                        val label: TextView? = swipeItem.findViewById(R.id.file_name)
                        if (label != null) {
                            missingId = R.id.file_size
                            val subtitle: TextView? = swipeItem.findViewById(R.id.file_size)
                            if (subtitle != null) {
                                missingId = R.id.file_type_icon
                                val arrow: ImageView? = swipeItem.findViewById(R.id.file_type_icon)
                                if (arrow != null) {
                                    missingId = R.id.file_upload_progress
                                    val progress: CircularProgressBar? =
                                        swipeItem.findViewById(R.id.file_upload_progress)
                                    if (progress != null) {
                                        missingId = R.id.right_view
                                        val rightView: FrameLayout? = swipeItem.findViewById(R.id.right_view)
                                        if (rightView != null) {
                                            // The root must itself be a SwipeLayout or this cast
                                            // throws ClassCastException instead of the
                                            // missing-view error; it fills both the first and the
                                            // eleventh binding argument.
                                            val swipe = swipeItem as SwipeLayout
                                            missingId = R.id.tv_file_upload_progress
                                            val status: TextView? =
                                                swipeItem.findViewById(R.id.tv_file_upload_progress)
                                            if (status != null) {
                                                missingId = R.id.upload_group
                                                val badgeGroup: Group? = swipeItem.findViewById(R.id.upload_group)
                                                if (badgeGroup != null) {
                                                    return AttachmentViewHolder(
                                                        SwipeItemBinding(
                                                            swipe, icon, dragView, group, fileIcon, label,
                                                            subtitle, arrow, progress, rightView, swipe, status,
                                                            badgeGroup
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed; getResourceName gives the id's package:type/name
        // form for the message.
        val resourceName = swipeItem.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int = attachments.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AttachmentViewHolder).run {
            val item = attachments[position]
            val clickListener = onAttachmentClick
            binding.run {

                primaryText.text = item.nameFile
                // getType gives image attachments the image drawable and every other attachment
                // the file-note drawable.
                item.isImage().let { isImage -> getType(isImage) }
                // The size is divided by 1000 and truncated, e.g. 2500 shows "2KB" and anything
                // under 1000 shows "0KB".
                secondaryText.text = "%dKB".format((item.sizeFile / 1000).toInt())
                // e.g. progressLoad 42 shows "42%"; %% emits a literal percent sign.
                tertiaryText.text = "%d%%".format(item.progressLoad)
                progressBar.setProgressWithAnimation(item.progressLoad.toFloat())

                // isLoad true hides secondaryGroup, shows group and sets both images to alpha 1;
                // false does the reverse and dims them to 0.4; INVISIBLE keeps their layout space.
                secondaryGroup.visibility = if (item.isLoad) View.INVISIBLE else View.VISIBLE
                group.visibility = if (!item.isLoad) View.INVISIBLE else View.VISIBLE
                progressBar.alpha = if (!item.isLoad) 0.4F else 1F
                secondaryImage.alpha = if (item.isLoad) 1F else 0.4F

                // A new listener replaces the old one on every rebind of a recycled row, carrying
                // this item and the callback captured above.
                image.setOnClickListener(MultiActionClickListener(clickListener, item, 8))
            }
        }
    }

    fun updateAttachments(newAttachments: List<Attachment>) {
        // The diff runs with move detection against the list still held, before it is replaced;
        // dispatching after the swap lets RecyclerView see the new item count.
        val diff = DiffUtil.calculateDiff(AttachmentDiffCallback(attachments, newAttachments), true)
        // Stores a new list built from copies, so later changes to the caller's list do not reach
        // attachments.
        attachments = newAttachments.map { it.copy() }
        diff.dispatchUpdatesTo(this)
    }

    private fun SwipeItemBinding.getType(isImage: Boolean) {
        secondaryImage.setImageResource(if (isImage) R.drawable.ic_basic_image else com.app.argo.data.R.drawable.ic_file_note)
    }

    class AttachmentViewHolder(val binding: SwipeItemBinding) : RecyclerView.ViewHolder(binding.root)
}
