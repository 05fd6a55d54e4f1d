/*
 * Turns a list of file path strings into image tiles, diffed by StringDiffCallback. Paths that
 * pass isImageUrl are loaded by Glide from the stored files base URL with a bearer token header,
 * using a spinner as the placeholder; other paths show a static file placeholder. Taps hand the
 * position and the whole current list to onUrlClick, and for non-images the returned Job restores
 * the placeholder through ErrorPlaceholderLauncher.
 */
package app.tasks.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewbinding.ViewBindings
import com.app.argo.ayianapa.databinding.ImageItemBinding
import com.app.argo.common.StringDiffCallback
import com.app.argo.common.extensions.isImageUrl
import com.app.argo.data.R
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import kotlinx.coroutines.Job

class FilesAdapter(
    private val context: Context,
    private val sharedPrefManager: SharedPrefManager,
    private val tokenManager: TokenManager,
    private val inflater: LayoutInflater,
    val onUrlClick: (Int, List<String>) -> Job?
) : ListAdapter<String, FilesAdapter.FileViewHolder>(StringDiffCallback()) {

    inner class FileViewHolder(val binding: ImageItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesAdapter.FileViewHolder {
        val view =
            inflater.inflate(com.app.argo.ayianapa.R.layout.image_item, parent, false)
        /**
         * The binding is built by hand, so a layout without the image child fails fast with a
         * NullPointerException naming the missing resource.
         */
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.image))
            )
        /**
         * The inflated root must be a ConstraintLayout, otherwise this cast throws
         * ClassCastException.
         */
        val binding = ImageItemBinding(view as ConstraintLayout, image)
        return FileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val imageUrl = getItem(position)

        val isImage = imageUrl.isImageUrl()

        // A new spinner is made on every bind; it serves as the Glide placeholder for images and
        // as the busy indicator shown on tap for other files.
        val progressCircularDrawable = CircularProgressDrawable(context)
        progressCircularDrawable.setStrokeWidth(5f)
        progressCircularDrawable.setCenterRadius(30f)
        progressCircularDrawable.setColorSchemeColors(ContextCompat.getColor(context, com.app.argo.data.R.color.main_blue))
        progressCircularDrawable.start()


        if (isImage) {
            val urlForFiles = sharedPrefManager.getUrlForFiles()
            // Drops the first character before joining with the base, so a path like "/docs/a.png"
            // is appended to getUrlForFiles() as "docs/a.png".
            val link = imageUrl.substring(1)
            val fullPath = "$urlForFiles$link"

            val lazyHeaders = LazyHeaders.Builder().run {
                addHeader("Content-Type", "application/json; charset=utf-8")
                // The access token is read when the row is bound, so a refreshed token only
                // reaches this tile after it is bound again.
                addHeader("Authorization", "Bearer ${tokenManager.accessToken}")
            }.build()

            val url = GlideUrl(
                fullPath,
                lazyHeaders
            )
            Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(progressCircularDrawable)
                .into(holder.binding.image)
            holder.binding.image.setOnClickListener {
                // adapterPosition is read at tap time, not bind time, so it follows later list
                // moves; a detached holder reports RecyclerView.NO_POSITION.
                onUrlClick(holder.adapterPosition, currentList)
            }
        } else {
            // Cancels any Glide load left from an earlier image bind of this recycled holder, so a
            // late bitmap cannot overwrite the placeholder.
            Glide.with(context).clear(holder.binding.image)
            holder.binding.image.setImageResource(com.app.argo.data.R.drawable.attachment_file_placeholder)
            // Shows the progress while the file is handled and restores the placeholder when the job ends
            holder.binding.image.setOnClickListener {
                holder.binding.image.setImageDrawable(progressCircularDrawable)
                onUrlClick(holder.adapterPosition, currentList)
                    ?.invokeOnCompletion(ErrorPlaceholderLauncher(holder))
            }
        }

    }
}
