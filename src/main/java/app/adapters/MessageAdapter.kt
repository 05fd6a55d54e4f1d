/*
 * Pages chat messages into rows that each hold both a user-side bubble and a support-side bubble,
 * showing one and hiding the other. The side is chosen in one of two modes set by setViewType: in
 * client mode by the message role, otherwise by whether the author id equals the id from
 * setCurrentUserId. Attached files go into a nested list built anew on each bind, and file taps
 * are relayed through small listener objects to fileListener. The setters only store values, so
 * they should be called before rows are bound; rows already visible are not redrawn.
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
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.R
import com.app.argo.common.convertStringToDate
import com.app.argo.common.getDate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.app.argo.domain.models.response.chat.Message
import com.app.argo.domain.models.response.chat.toFile
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Uses one view type and one layout for all messages; which side is shown is decided on each bind.
 */
class MessageAdapter() : PagingDataAdapter<Message, RecyclerView.ViewHolder>(MessageDiffCallback()) {

    /**
     * Both sides' views are looked up once per holder and then toggled on each bind.
     */
    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val userHeadingText = view.findViewById<TextView>(R.id.userHeadingMessage)
        val userText = view.findViewById<TextView>(R.id.userTextMessage)
        val userDateText = view.findViewById<TextView>(R.id.userDateMessage)
        val userFileList = view.findViewById<RecyclerView>(R.id.userListAttachment)

        val supportHeadingText = view.findViewById<TextView>(R.id.supportHeadingMessage)
        val supportText = view.findViewById<TextView>(R.id.supportTextMessage)
        val supportDateText = view.findViewById<TextView>(R.id.supportDateMessage)
        val supportFileList = view.findViewById<RecyclerView>(R.id.supportListAttachment)

        val onlineIndicator: ImageView = view.findViewById(R.id.onlineSupport)

        val userCard: CardView = view.findViewById(R.id.containerMessageUser)
        val userAvatar: RelativeLayout = view.findViewById(R.id.containerAvatarUser)

        val supportCard: CardView = view.findViewById(R.id.containerMessageSupport)
        val supportAvatar: RelativeLayout = view.findViewById(R.id.containerAvatarSupport)
    }

    /**
     * Chooses how the side is picked: true uses the message role, false compares author_id with
     * currentUserId.
     */
    private var isClientView: Boolean = false
    /**
     * Stays 0 until setCurrentUserId is called, so in non-client mode every message whose
     * author_id is not 0 goes on the support side.
     */
    private var currentUserId: Int = 0
    /**
     * Null until setTranslations is called; the "me" heading then binds as empty text.
     */
    private var translations: List<AppTranslation>? = null
    /**
     * Read when a file is tapped, not when a row is bound, so setting it after binding still takes
     * effect.
     */
    var fileListener: OnItemClickListener<AttachmentFile>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MessageViewHolder).apply {

            // getItem can return null for a placeholder that is not yet loaded; such a row is left
            // as it was.
            val message = getItem(position)
            message?.let {
                // The lambda reads emptyAction at tap time, so replacing emptyAction later applies
                // to rows already bound.
                itemView.setOnClickListener { emptyAction() }
                if (isClientView) {
                    // In client mode only the role "client" goes on the user side; any other role
                    // is shown as support.
                    if (it.role == "client") {
                        userHeadingText.text =
                            translations?.find { t -> t.phrase_title == "chat.me" }?.translation
                        // An empty text hides the text view, leaving just the heading, date and
                        // files.
                        userText.isVisible = it.text.isNotEmpty()
                        userText.text = it.text
                        userDateText.text = getDate(it.created_at)

                        if (!it.files.isNullOrEmpty()) {
                            // A fresh adapter and layout manager are made on every bind, so no
                            // file list state survives scrolling or rebinding.
                            userFileList.run {
                                val adapter =
                                    AttachmentFileAdapter(R.layout.item_attachment_chat_user)
                                layoutManager = LinearLayoutManager(context)
                                this.adapter = adapter
                                isVisible = true
                                // The forwarder passes the nested list's position, which indexes
                                // this message's files, not the message list.
                                adapter.fileListener = ClientUserFileListener(this@MessageAdapter)
                                adapter.addFiles(it.files.toFile())
                            }
                        } else {
                            userFileList.isVisible = false
                        }
                        userCard.isVisible = true
                        userAvatar.isVisible = true
                        supportCard.isVisible = false
                        supportAvatar.isVisible = false
                    } else {
                        supportHeadingText.text = it.author_name
                        supportText.isVisible = it.text.isNotEmpty()
                        supportText.text = it.text
                        supportDateText.text = getDate(it.created_at)
                        // The online dot is set only on the support side.
                        onlineIndicator.isVisible = it.online

                        if (!it.files.isNullOrEmpty()) {
                            supportFileList.run {
                                val adapter =
                                    AttachmentFileAdapter(R.layout.item_attachment_chat_support)
                                layoutManager = LinearLayoutManager(context)
                                this.adapter = adapter
                                isVisible = true
                                adapter.fileListener = ClientSupportFileListener(this@MessageAdapter)
                                adapter.addFiles(it.files.toFile())
                            }
                        } else {
                            supportFileList.isVisible = false
                        }

                        supportCard.isVisible = true
                        supportAvatar.isVisible = true
                        userCard.isVisible = false
                        userAvatar.isVisible = false
                    }
                    Timber.d("ID848: ${it.created_at}")
                    // If parsing or formatting throws, runCatching drops the error and the getDate
                    // text set above stays.
                    runCatching {
                        // Shift the message time by the device's UTC offset at that time
                        val currentDate = convertStringToDate(it.created_at).time.let { time -> time + TimeZone.getDefault().getOffset(time) }
                        // The pattern gives day.month hours:minutes, such as "05.03 14:07"; both
                        // date views get it, though only one side is visible.
                        val sdf = SimpleDateFormat("dd.MM HH:mm")
                        userDateText.text = sdf.format(currentDate)
                        supportDateText.text = sdf.format(currentDate)
                    }
                } else {
                    // Outside client mode the current user's own messages take the user side, and
                    // every other author takes the support side.
                    if (it.author_id == currentUserId) {
                        userHeadingText.text =
                            translations?.find { t -> t.phrase_title == "chat.me" }?.translation
                        userText.isVisible = it.text.isNotEmpty()
                        userText.text = it.text
                        userDateText.text = getDate(it.created_at)

                        if (!it.files.isNullOrEmpty()) {
                            userFileList.run {
                                val adapter =
                                    AttachmentFileAdapter(R.layout.item_attachment_chat_user)
                                layoutManager = LinearLayoutManager(context)
                                this.adapter = adapter
                                isVisible = true
                                // Same as the client branch, but with a different forwarder class
                                // that also relays to fileListener.
                                adapter.fileListener = ReplyUserFileListener(this@MessageAdapter)
                                adapter.addFiles(it.files.toFile())
                            }
                        } else {
                            userFileList.isVisible = false
                        }
                        userCard.isVisible = true
                        userAvatar.isVisible = true
                        supportCard.isVisible = false
                        supportAvatar.isVisible = false
                    } else {
                        supportHeadingText.text = it.author_name
                        supportText.isVisible = it.text.isNotEmpty()
                        supportText.text = it.text
                        supportDateText.text = getDate(it.created_at)
                        onlineIndicator.isVisible = it.online

                        if (!it.files.isNullOrEmpty()) {
                            supportFileList.run {
                                val adapter =
                                    AttachmentFileAdapter(R.layout.item_attachment_chat_support)
                                layoutManager = LinearLayoutManager(context)
                                this.adapter = adapter
                                isVisible = true
                                adapter.fileListener = ReplySupportFileListener(this@MessageAdapter)
                                adapter.addFiles(it.files.toFile())
                            }
                        } else {
                            supportFileList.isVisible = false
                        }

                        supportCard.isVisible = true
                        supportAvatar.isVisible = true
                        userCard.isVisible = false
                        userAvatar.isVisible = false
                    }
                    // Same time formatting as in client mode, without the log line.
                    runCatching {
                        val currentDate = convertStringToDate(it.created_at).time.let { time -> time + TimeZone.getDefault().getOffset(time) }
                        val sdf = SimpleDateFormat("dd.MM HH:mm")
                        userDateText.text = sdf.format(currentDate)
                        supportDateText.text = sdf.format(currentDate)
                    }
                }
            }
        }
    }

    fun setTranslations(translations: List<AppTranslation>) {
        this.translations = translations
    }

    fun setViewType(isClient: Boolean) {
        this.isClientView = isClient
    }

    fun setCurrentUserId(userId: Int) {
        this.currentUserId = userId
    }

    /**
     * Runs on a tap anywhere on a message row; defaults to doing nothing.
     */
    var emptyAction: () -> Unit = {}

    /**
     * Both checks use Message equality, so any changed field makes DiffUtil treat the message as a
     * different item rather than an updated one.
     */
    class MessageDiffCallback : DiffUtil.ItemCallback<Message>() {
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
            return oldItem == newItem
        }
    }
}
