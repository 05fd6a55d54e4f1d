/*
 * Lists the inventory entries of one unit, each with its title, its quantity, translated labels
 * and a horizontal strip of images. For every bound row it creates an InventoryImageAdapter and
 * fills it with that entry's images. The image listener, preferences and token manager it was
 * constructed with are passed along to that adapter.
 */
package app.profile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.argo.ayianapa.R
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.models.Inventory
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager

import listeners.InventoryDetailImagesListener

class InventoryAdapter(
    private val translations: List<AppTranslation>?,
    private val inventoryDetailImagesListener: InventoryDetailImagesListener,
    private val sharedPreferences: SharedPrefManager,
    private val tokenManager: TokenManager
) : RecyclerView.Adapter<InventoryAdapter.InventoryViewHolder>() {

    /**
     * AddressInformationAdapter fills this list with clear and addAll, then calls
     * notifyDataSetChanged. getItemCount follows its size.
     */
    var inventories: MutableList<Inventory> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.item_inventory,
            parent,
            false
        )
        return InventoryViewHolder(view)
    }

    override fun getItemCount(): Int = inventories.size

    override fun onBindViewHolder(holder: InventoryViewHolder, position: Int) {

        val inventory = inventories[position]

        with(holder) {
            titleText.text = inventory.title
            quantityText.text = inventory.quantity.toString()
            // Labels come from the first translation with a matching phrase_title. When there is
            // no match, or the list is null, the label is cleared.
            titleLabel.text = translations?.firstOrNull { it.phrase_title == "unit.title" }?.translation
            quantityLabel.text = translations?.firstOrNull { it.phrase_title == "unit.quantity" }?.translation
            // Because a new image adapter is made on every bind, a recycled row never keeps the
            // previous entry's images.
            val inventoryImageAdapter = InventoryImageAdapter(
                inventoryDetailImagesListener,
                sharedPreferences,
                tokenManager
            )
            imageRecyclerView.apply {
                // Horizontal orientation lays the entry's images out side by side.
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = inventoryImageAdapter
            }
            val images = inventory.images
            inventoryImageAdapter.images.clear()
            inventoryImageAdapter.images.addAll(images)

            inventoryImageAdapter.notifyDataSetChanged()
        }
    }

    inner class InventoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleLabel = itemView.findViewById<TextView>(R.id.titleField)
        /**
         * This id comes from the data module's R class, while the other views use the app's R.
         */
        val titleText: TextView = itemView.findViewById(com.app.argo.data.R.id.title)
        val quantityLabel = itemView.findViewById<TextView>(R.id.quantityField)
        val quantityText: TextView = itemView.findViewById(R.id.quantity)
        val imageRecyclerView =
            itemView.findViewById<RecyclerView>(R.id.imageInventoryRecyclerView)
    }


}
