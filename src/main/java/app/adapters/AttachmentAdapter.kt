/*
 * Shows attachments as rows with a file name, a progress bar and a delete button, each styled as
 * normal or as failed. The list is replaced by assigning attachments, and nothing here notifies
 * the adapter, so the caller must. A tap on delete reaches itemClickListener with the button, the
 * row position and the attachment at that position.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.R
import com.app.argo.domain.models.response.attachment.Attachment

class AttachmentAdapter(
    private val context: Context,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class AttachmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText = view.findViewById<TextView>(R.id.nameFile)
        val deleteButton = view.findViewById<ImageButton>(R.id.btnDeleteAttachment)
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        val container: ConstraintLayout = view.findViewById(R.id.containerItem)

        init {
            deleteButton.setOnClickListener {
                val position = absoluteAdapterPosition
                // A row that is being removed or is not yet laid out has no position, and indexing
                // attachments with NO_POSITION (-1) would throw, so the tap is dropped.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                itemClickListener?.onItemClick(deleteButton, position, attachments[position])
            }
        }
    }


    /**
     * Declared as List, so it is swapped whole rather than edited; the delete tap reads whatever
     * list is current at tap time.
     */
    var attachments: List<Attachment> = mutableListOf()

    var itemClickListener: ItemClickListener<Attachment>? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AttachmentViewHolder).apply {
            val attachment = attachments[position]
            nameText.text = attachment.nameFile

            progressBar.progress = attachment.progressLoad

            // Each branch sets progress visibility, background, text color and icon tint, so a
            // recycled row never keeps the other state's styling.
            if (attachment.error) {
                progressBar.isVisible = false
                container.background =
                    AppCompatResources.getDrawable(context, R.drawable.item_style_attachment_error)
                nameText.setTextColor(context.getColor(com.app.argo.data.R.color.white))
                deleteButton.imageTintList = context.getColorStateList(com.app.argo.data.R.color.white)
            } else {
                progressBar.isVisible = true
                container.background =
                    AppCompatResources.getDrawable(context, R.drawable.item_style_attachment)
                nameText.setTextColor(context.getColor(com.app.argo.data.R.color.black))
                deleteButton.imageTintList = context.getColorStateList(com.app.argo.data.R.color.main_blue)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_attachment, parent, false)
        return AttachmentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return attachments.size
    }


}
