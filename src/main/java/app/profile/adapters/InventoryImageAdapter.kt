/*
 * Shows an inventory entry's images as thumbnails that Glide fetches from a file server requiring
 * authorization. Each item builds its address from the stored files base URL and the image path,
 * and sends a bearer token header. A spinning progress drawable is shown until the image arrives.
 * Tapping a thumbnail hands the full list of image paths and the tapped index to the
 * InventoryDetailImagesListener.
 */
package app.profile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.app.argo.common.models.InventoryImage
import com.app.argo.data.R
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.bumptech.glide.Glide

import listeners.InventoryDetailImagesListener

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class InventoryImageAdapter(
    private val inventoryDetailImagesListener: InventoryDetailImagesListener,
    private val sharedPreferences: SharedPrefManager,
    private val tokenManager: TokenManager
) :
    RecyclerView.Adapter<InventoryImageAdapter.InventoryImageViewHolder>() {

    /**
     * InventoryAdapter fills this list with clear and addAll. Each element's url serves as the
     * load path and as the value sent to the listener.
     */
    var images: MutableList<InventoryImage> = mutableListOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryImageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            com.app.argo.ayianapa.R.layout.item_image_inventory,
            parent,
            false
        )
        return InventoryImageViewHolder(view)
    }

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: InventoryImageViewHolder, position: Int) {

        val image = images[position]

        with(holder) {
            // adapterPosition is read when the click happens, not when the row is bound. The
            // listener receives the paths of the adapter's images at that moment.
            imageView.setOnClickListener {
                inventoryDetailImagesListener.openImages(images.map { it.url }, adapterPosition)
            }
            // This value becomes the spinner's stroke width. The drawable is started here so it
            // keeps animating while it serves as the placeholder.
            val requestedPeriod = 5f
            val progressBar =
                CircularProgressDrawable(imageView.context).apply {
                    strokeWidth = requestedPeriod
                    centerRadius = 30f
                    setColorSchemeColors(imageView.context.getColor(R.color.main_blue))
                    start()
                }
            // The token is read when the row is bound, so the header carries whatever access token
            // is current at that moment.
            Glide.with(imageView.context)
                .asDrawable()
                .load(
                    GlideUrl(
                        "${sharedPreferences.getUrlForFiles()}${image.url.substring(
                            1
                        )}", LazyHeaders.Builder()
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("Authorization", "Bearer ${tokenManager.accessToken}")
                            .build()
                    )
                )
                .placeholder(progressBar)
                .into(imageView)
        }
    }

    inner class InventoryImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView = itemView.findViewById<ImageView>(com.app.argo.ayianapa.R.id.imageInventory)

    }

}
