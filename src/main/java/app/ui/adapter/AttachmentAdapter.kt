/*
 * Shows attachment files as rows, each with its name and a label that depends on the file's
 * download state: a percentage and progress bar while loading, an open label once done, a download
 * label otherwise. The owner fills the public files list and translations and sets onFileClick to
 * handle taps. The adapter sends no change notifications itself, so the caller must notify it
 * after editing files or changing download progress.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.R
import com.app.argo.ayianapa.databinding.ServiceFileItemBinding
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.models.response.attachment.AttachmentFile

class AttachmentAdapter(context: Context) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var onFileClick: ((AttachmentFile) -> Unit)? = null
  private val inflater = LayoutInflater.from(context)
  /**
   * Edited directly by the caller; item count and binding read it live, so every change needs a
   * matching notify call.
   */
  val files = mutableListOf<AttachmentFile>()
  /**
   * Read only at bind time, so replacing it changes labels only for rows bound afterwards.
   */
  var translations = listOf<AppTranslation>()

  override fun getItemCount(): Int {
    return files.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val file = files[position]
    // This cast holds because onCreateViewHolder always returns an AttachmentViewHolder.
    val binding = (holder as AttachmentViewHolder).binding
    binding.apply {
      fileName.text = file.name
      when (file.downloadStatus) {
        LoadStatus.LOADING -> {
          // A progress of 42 shows as "42%", since the doubled percent sign prints a literal
          // percent.
          downloadPercentValue.text = "%d%%".format(file.downloadProgressFile)
          fileDownloadProgress.progress = file.downloadProgressFile.toFloat()
          fileDownloadProgress.isVisible = true
        }

        LoadStatus.SUCCESS -> {
          downloadPercentValue.text = translations.getTranslate("service-mobile.open_file")
          fileDownloadProgress.isVisible = false
        }

        else -> {
          downloadPercentValue.text = translations.getTranslate("service-mobile.download")
          fileDownloadProgress.isVisible = false
        }
      }
      // Set again on each bind because recycled rows hold other files, and the lambda captures
      // this row's file.
      root.setOnClickListener { onFileClick?.invoke(file) }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = inflater.inflate(R.layout.service_file_item, parent, false)
    val binding = ServiceFileItemBinding.bind(view)
    return AttachmentViewHolder(binding)
  }

  inner class AttachmentViewHolder(
    val binding: ServiceFileItemBinding
  ) : RecyclerView.ViewHolder(binding.root)
}
