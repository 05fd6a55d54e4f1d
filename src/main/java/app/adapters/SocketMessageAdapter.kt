/*
 * Binds a list of chat messages to RecyclerView rows, where every row inflates one layout holding
 * both an own-message card and a support card, and each bind shows one pair and hides the other.
 * The fields clientMode, currentUserId and translations decide which side a message takes and what
 * its heading reads. For messages with files, each bind builds a nested attachment list whose
 * click listener is a forwarder given this adapter, such as SupportAttachmentForwarder, which
 * passes taps to attachmentListener. Dates are first filled by getDate and then replaced by a
 * device-offset formatted time when parsing succeeds.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bundle.MessageViewHelper
import com.app.argo.ayianapa.R
import com.app.argo.common.convertStringToDate
import com.app.argo.common.getDate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.app.argo.domain.models.response.attachment.toAttachmentFile
import com.app.argo.domain.models.response.chat.Message
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.TimeZone

class SocketMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Chooses how own messages are recognised: true compares msg.role with "client", false
     * compares msg.author_id with currentUserId.
     */
    var clientMode: Boolean = false
    /**
     * Used only when clientMode is false; left at 0 it matches only messages whose author_id is 0.
     */
    var currentUserId: Int = 0
    /**
     * Read directly by getItemCount and onBindViewHolder, and this adapter makes no notify call,
     * so code that replaces or edits the list must notify the RecyclerView itself.
     */
    var messages: MutableList<Message> = mutableListOf()
    /**
     * Not called here directly; SupportAttachmentForwarder reads it when a tap happens, so setting
     * it after rows are bound still takes effect for those attachments.
     */
    var attachmentListener: OnItemClickListener<AttachmentFile>? = null
    /**
     * Invoked on every tap of a whole message row; the default lambda does nothing.
     */
    var onDataChanged: () -> Unit = {}
    /**
     * Searched on each own-message bind for phrase_title "chat.me"; if this is null or lacks that
     * entry, the heading text is set to null and shows nothing.
     */
    var translations: List<AppTranslation>? = null

    override fun getItemCount(): Int = messages.size

    /**
     * Caches the views of both sides of item_message, so a bind only toggles visibility instead of
     * inflating a different layout per side.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userHeading: TextView = itemView.findViewById(R.id.userHeadingMessage)
        val userText: TextView = itemView.findViewById(R.id.userTextMessage)
        val userDate: TextView = itemView.findViewById(R.id.userDateMessage)
        val userAttachments: RecyclerView = itemView.findViewById(R.id.userListAttachment)

        val supportHeading: TextView = itemView.findViewById(R.id.supportHeadingMessage)
        val supportText: TextView = itemView.findViewById(R.id.supportTextMessage)
        val supportDate: TextView = itemView.findViewById(R.id.supportDateMessage)
        val supportAttachments: RecyclerView = itemView.findViewById(R.id.supportListAttachment)
        val onlineIndicator: ImageView = itemView.findViewById(R.id.onlineSupport)

        val userContainer: CardView = itemView.findViewById(R.id.containerMessageUser)
        val userAvatarContainer: RelativeLayout = itemView.findViewById(R.id.containerAvatarUser)
        val supportContainer: CardView = itemView.findViewById(R.id.containerMessageSupport)
        val supportAvatarContainer: RelativeLayout = itemView.findViewById(R.id.containerAvatarSupport)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // There is only one view type, so viewType is ignored and every row gets the two-sided
        // item_message layout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns MessageViewHolder.
        val vh = holder as MessageViewHolder
        val msg = messages[position]
        // The lambda reads onDataChanged at tap time, so a function assigned after binding is the
        // one that runs.
        vh.itemView.setOnClickListener { onDataChanged() }

        // In client mode own messages are recognised by role, otherwise by author id
        if (clientMode) {
            // Fills missing downloadStatus with NONE on the message's own file objects, so the
            // value stays in messages after this bind.
            for (file in msg.files) {
                if (file.downloadStatus == null) {
                    file.downloadStatus = LoadStatus.NONE
                }
            }
            Timber.d("Message:: ${msg.created_at}")
            if (msg.role == "client") {
                vh.userHeading.text = translations?.find { it.phrase_title == "chat.me" }?.translation
                vh.userText.isVisible = MessageViewHelper.countVisibleItems(vh.userText, "userTextMessage", msg) > 0
                vh.userText.text = msg.text
                vh.userDate.text = getDate(msg.created_at)

                if (!msg.files.isNullOrEmpty()) {
                    // A new adapter and layout manager are made on every bind, so a recycled row
                    // never keeps the previous message's files.
                    val attachmentAdapter = AttachmentFileAdapter(R.layout.item_attachment_chat_user)
                    vh.userAttachments.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = attachmentAdapter
                        visibility = View.VISIBLE
                    }
                    attachmentAdapter.fileListener = PreviewFileForwarder(this)
                    attachmentAdapter.addFiles(msg.files.map {it.toAttachmentFile()})
                } else {
                    // Set to GONE explicitly because the holder may be recycled from a row that
                    // showed attachments.
                    vh.userAttachments.visibility = View.GONE
                }

                // Both card pairs are set on every bind because a recycled holder may last have
                // shown the other side.
                vh.userContainer.isVisible = true
                vh.userAvatarContainer.isVisible = true
                vh.supportContainer.isVisible = false
                vh.supportAvatarContainer.isVisible = false
            } else {
                vh.supportHeading.text = msg.author_name

                vh.supportText.isVisible = MessageViewHelper.countVisibleItems(vh.supportText, "supportTextMessage", msg) > 0
                vh.supportText.text = msg.text
                vh.supportDate.text = getDate(msg.created_at)
                // Shown only when the message's online flag is true.
                vh.onlineIndicator.isVisible = msg.online

                if (!msg.files.isNullOrEmpty()) {
                    val attachmentAdapter = AttachmentFileAdapter(R.layout.item_attachment_chat_support)
                    vh.supportAttachments.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = attachmentAdapter
                        visibility = View.VISIBLE
                    }
                    // SupportAttachmentForwarder passes each tapped attachment and its position on
                    // to attachmentListener.
                    attachmentAdapter.fileListener = SupportAttachmentForwarder(adapter = this)
                    attachmentAdapter.addFiles(msg.files.map {it.toAttachmentFile()})
                } else {
                    vh.supportAttachments.visibility = View.GONE
                }

                vh.supportContainer.isVisible = true
                vh.supportAvatarContainer.isVisible = true
                vh.userContainer.isVisible = false
                vh.userAvatarContainer.isVisible = false
            }

            // If parsing or formatting throws, the exception is caught and the getDate text set
            // above stays in both date views.
            try {
                // Shift the creation time by the device's UTC offset at that time
                val date: Long = convertStringToDate(msg.created_at).time.let { time -> time + TimeZone.getDefault().getOffset(time) }
                // Example: on a device at UTC+2, getOffset returns 7,200,000, so the value
                // formatted is two hours after the parsed instant; the pattern yields day.month
                // and 24-hour time such as 05.03 14:20.
                val dateFormat = SimpleDateFormat("dd.MM HH:mm")
                // Written to both date views even though only one side is visible.
                vh.userDate.text = dateFormat.format(date)
                vh.supportDate.text = dateFormat.format(date)
            } catch (e: Throwable) {
                Result.failure<Unit>(e)
            }
        } else {
            // Same download-status default as in the client-mode branch.
            for (file in msg.files) {
                if (file.downloadStatus == null) {
                    file.downloadStatus = LoadStatus.NONE
                }
            }
            Timber.d("Message:: ${msg.created_at}")
            // Outside client mode, own messages are those whose author_id equals currentUserId,
            // whatever their role.
            if (msg.author_id == currentUserId) {
                vh.userHeading.text = translations?.find { it.phrase_title == "chat.me" }?.translation
                vh.userText.isVisible = MessageViewHelper.countVisibleItems(vh.userText, "userTextMessage", msg) > 0
                vh.userText.text = msg.text
                vh.userDate.text = getDate(msg.created_at)

                if (!msg.files.isNullOrEmpty()) {
                    val attachmentAdapter = AttachmentFileAdapter(R.layout.item_attachment_chat_user)
                    vh.userAttachments.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = attachmentAdapter
                        visibility = View.VISIBLE
                    }
                    // In this mode, own-message attachments get ListingFileForwarder instead of
                    // PreviewFileForwarder, again given this adapter.
                    attachmentAdapter.fileListener = ListingFileForwarder(this)
                    attachmentAdapter.addFiles(msg.files.map {it.toAttachmentFile()})
                } else {
                    vh.userAttachments.visibility = View.GONE
                }

                vh.userContainer.isVisible = true
                vh.userAvatarContainer.isVisible = true
                vh.supportContainer.isVisible = false
                vh.supportAvatarContainer.isVisible = false
            } else {
                vh.supportHeading.text = msg.author_name
                vh.supportText.isVisible = MessageViewHelper.countVisibleItems(vh.supportText, "supportTextMessage", msg) > 0
                vh.supportText.text = msg.text
                vh.supportDate.text = getDate(msg.created_at)
                vh.onlineIndicator.isVisible = msg.online

                if (!msg.files.isNullOrEmpty()) {
                    val attachmentAdapter = AttachmentFileAdapter(R.layout.item_attachment_chat_support)
                    vh.supportAttachments.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = attachmentAdapter
                        visibility = View.VISIBLE
                    }
                    // Support attachments here get ItemFileForwarder rather than the
                    // SupportAttachmentForwarder used in client mode.
                    attachmentAdapter.fileListener = ItemFileForwarder(this)
                    attachmentAdapter.addFiles(msg.files.map {it.toAttachmentFile()})
                } else {
                    vh.supportAttachments.visibility = View.GONE
                }

                vh.supportContainer.isVisible = true
                vh.supportAvatarContainer.isVisible = true
                vh.userContainer.isVisible = false
                vh.userAvatarContainer.isVisible = false
            }

            // Same fallback as in client mode: on any Throwable, the getDate text remains.
            try {
                // Shift the creation time by the device's UTC offset at that time
                val date: Long = convertStringToDate(msg.created_at).time.let { time -> time + TimeZone.getDefault().getOffset(time) }
                val dateFormat = SimpleDateFormat("dd.MM HH:mm")
                vh.userDate.text = dateFormat.format(date)
                vh.supportDate.text = dateFormat.format(date)
            } catch (e: Throwable) {
                Result.failure<Unit>(e)
            }
        }
    }
}
