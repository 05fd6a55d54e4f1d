/*
 * Shows attachment paths as thumbnails. Image paths load through Glide from the configured files
 * base URL, with a bearer-token header and a spinning placeholder, while other paths get a static
 * file placeholder. Tapping either kind passes the tapped position and the whole current list to
 * filesClickListener. Items are plain strings, diffed by equality through StringDiffCallback.
 */
package app.issues.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.app.argo.common.extensions.isImageUrl
import com.app.argo.data.R
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.ayianapa.databinding.ImageItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import kotlinx.coroutines.Job

class IssueFilesAdapter(
    private val context: Context,
    private val sharedPrefManager: SharedPrefManager,
    private val tokenManager: TokenManager,
    private val inflater: LayoutInflater,
    val filesClickListener: ((Int, List<String>) -> Job?)? = null
) :
    ListAdapter<String, IssueFilesAdapter.FileViewHolder>(StringDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FileViewHolder {
        val view = inflater.inflate(com.app.argo.ayianapa.R.layout.image_item, parent, false)
        return FileViewHolder(ImageItemBinding.bind(view))
    }

    /**
     * Задаёт информацию в значения элементов макета
     * @param holder - Холдер
     * @param position - Позиция
     *
     */
    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = getItem(position)
        val isImage = file.isImageUrl()
        // Each bind builds its own spinner, which shows in the view until the bitmap arrives.
        val drawableProgress = CircularProgressDrawable(context)
        drawableProgress.setStrokeWidth(5F)
        drawableProgress.setCenterRadius(30F)
        drawableProgress.setColorSchemeColors(ContextCompat.getColor(context, R.color.main_blue))
        drawableProgress.start()
        if (isImage) {
            val url = sharedPrefManager.getUrlForFiles()
            // substring(1) drops the path's first character before it is appended to the base URL,
            // so a base ending in a slash plus "/a.jpg" joins with a single slash.
            val glideUrl = GlideUrl(
                url + file.substring(1), LazyHeaders.Builder()
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .addHeader("Authorization", "Bearer ${tokenManager.accessToken}")
                    .build()
            )
            Glide.with(context)
                .asBitmap()
                .load(glideUrl)
                .placeholder(drawableProgress)
                .into(holder.binding.image)
            holder.binding.image.setOnClickListener {
                // The position is the one captured at bind time and is not re-read on click.
                filesClickListener?.invoke(position, currentList)
            }
        } else {
            // Clearing the view's Glide request keeps a late image load from a recycled row from
            // overwriting the placeholder.
            Glide.with(context).clear(holder.binding.image)
            holder.binding.image.setImageResource(R.drawable.attachment_file_placeholder)
            holder.binding.image.setOnClickListener {
                filesClickListener?.invoke(position, currentList)
            }
        }
    }

    /**
     * Владелец представления, хранящий ссылки на элементы в макете
     */
    inner class FileViewHolder(val binding: ImageItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
