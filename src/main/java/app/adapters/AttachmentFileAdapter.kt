/*
 * Lists downloadable files and draws each row from the file's downloadStatus. A row shows a
 * download button when not loaded, an open button when done, a circular percent progress while
 * loading, and an error icon on failure. The row layout comes from the constructor, so one adapter
 * class serves differently styled lists. Files are only appended through addFiles, which redraws
 * the whole list, and a tap anywhere on a row goes to fileListener with the row's position and
 * file.
 */
package app.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.R
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import timber.log.Timber

class AttachmentFileAdapter(
    private val layoutId: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val openButton: ImageView = view.findViewById(R.id.openFile)
        val downloadButton: ImageView = view.findViewById(R.id.downloadFile)
        val errorIcon: ImageView = view.findViewById(R.id.errorFile)
        val downloadContainer: ConstraintLayout = view.findViewById(R.id.downloadProgressContainer)
        val progressView: CircularProgressBar = view.findViewById(R.id.circularProgressBar)

        val nameText: TextView = view.findViewById(R.id.nameFile)
        val sizeText: TextView = view.findViewById(R.id.sizeFile)

        init {
            view.findViewById<ConstraintLayout>(R.id.containerAttachment).setOnClickListener {
                // The position is read at tap time, so it matches files even after later appends.
                fileListener?.onItemClick(absoluteAdapterPosition, files[absoluteAdapterPosition])
            }
        }
    }


    /**
     * Exposed as a plain field to Java callers; addFiles never clears it, so two calls show both
     * batches.
     */
    @JvmField val files: MutableList<AttachmentFile> = mutableListOf()

    var fileListener: OnItemClickListener<AttachmentFile>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addFiles(attachment: List<AttachmentFile>) {
        files.addAll(attachment)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FileViewHolder).apply {
            val file = files[position]

            // isInvisible = true hides a view but keeps its space, while isVisible = false removes
            // it from layout, so the open button's slot stays reserved in every state.
            when (file.downloadStatus) {
                LoadStatus.NONE -> {
                    nameText.text = file.url.getFullFilenameFromUrl()
                    sizeText.text = file.size
                    openButton.isInvisible = true

                    errorIcon.isVisible = false

                    downloadButton.isVisible = true
                    downloadContainer.isVisible = false
                }

                LoadStatus.SUCCESS -> {
                    nameText.text = file.url.getFullFilenameFromUrl()
                    sizeText.text = file.size
                    openButton.isVisible = true
                    downloadButton.isVisible = false
                    errorIcon.isVisible = false
                    downloadContainer.isVisible = false
                }

                LoadStatus.LOADING -> {
                    nameText.text = file.url.getFullFilenameFromUrl()
                    // Progress is shown as a percent: downloadProgressFile 42 gives the text "42%"
                    // and a ring filled to 42.
                    sizeText.text =
                        String.format("%d%%", file.downloadProgressFile)
                    openButton.isInvisible = true
                    downloadButton.isVisible = false
                    errorIcon.isVisible = false
                    downloadContainer.isVisible = true
                    progressView.progress = file.downloadProgressFile.toFloat()
                }

                LoadStatus.ERROR -> {
                    nameText.text = file.url.getFullFilenameFromUrl()
                    sizeText.text =
                        "Ошибка загрузки"
                    // sizeText is made visible only here; the other branches leave its visibility
                    // as it was.
                    sizeText.isVisible = true
                    progressView.progress = 0f

                    errorIcon.isVisible = true
                    openButton.isInvisible = true
                    downloadButton.isVisible = false

                    downloadContainer.isVisible = false

                    Timber.d("\n Ошибка загрузки! Показываем иконку \n status: ${errorIcon.visibility}")
                }

                // A null status changes nothing, so a recycled row keeps what it showed for its
                // previous file.
                null -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)
        return FileViewHolder(view)
    }

    override fun getItemCount(): Int {
        return files.size
    }


}
