/*
 * Renders a user's properties as one row per AddressInformation, with project, building and unit
 * names, translated labels and a numbered heading. Each row also holds a collapsible nested list
 * of the unit's inventory. That list is driven by a new InventoryAdapter on every bind, which in
 * turn builds an InventoryImageAdapter for each inventory row. The image listener, preferences and
 * token manager pass down this chain unchanged. Every bind first resets a recycled row to its
 * collapsed state.
 */
package app.profile.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.argo.ayianapa.R
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AddressInformation
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager

import listeners.InventoryDetailImagesListener

/**
 * Only whole-list notifications are sent to the nested inventory adapters, and the lint warning
 * about that is suppressed for the class.
 */
@SuppressLint("NotifyDataSetChanged")
class AddressInformationAdapter(
    private val inventoryDetailImagesListener: InventoryDetailImagesListener,
    private val sharedPreferences: SharedPrefManager,
    private val tokenManager: TokenManager
) :
    RecyclerView.Adapter<AddressInformationAdapter.AddressViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder. Assigning or editing it does not
     * notify the adapter by itself.
     */
    var addressInformations: MutableList<AddressInformation> = mutableListOf()
    var itemClickListener: ItemClickListener<AddressInformation>? = null
    /**
     * Read on every bind. A null value clears the three field labels and passes an empty list to
     * getTranslate for the heading. It is also handed to each nested InventoryAdapter when that
     * adapter is created.
     */
    var translations: List<AppTranslation>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AddressViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.address_information_item,
            parent,
            false
        )
        return AddressViewHolder(view)
    }

    override fun getItemCount(): Int = addressInformations.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {

        val addressInformation = addressInformations[position]
        // Headings count from one. Position 0 gets the profile.property translation followed by "
        // 1", and position 2 gets it followed by " 3".
        val itemPosition = position + 1
        with(holder) {
            projectName.text = addressInformation.project.name
            buildingName.text = addressInformation.building.name
            unitName.text = addressInformation.unit.name
            propertyLabel.text =
                String.format("%s %d", getTranslate(translations ?: emptyList(), "profile.property"), itemPosition)
            // firstOrNull yields null when translations is null or has no entry with this
            // phrase_title, and that null clears the label. The same holds for the building and
            // unit labels.
            projectLabel.text = translations?.firstOrNull { it.phrase_title == "label.project" }?.translation
            buildingLabel.text = translations?.firstOrNull { it.phrase_title == "label.building" }?.translation
            unitLabel.text = translations?.firstOrNull { it.phrase_title == "label.unit" }?.translation
            // The handler reads the container's visibility at click time, so each tap flips the
            // row's current state. Rotation values are absolute: the first open turns the icon
            // from 0 to 180 degrees, a close continues to 360, and a later open turns it back from
            // 360 to 180.
            btnShowOrHideInventory.setOnClickListener {
                when (inventoryContainer.isVisible) {
                    false -> {
                        inventoryContainer.isVisible = true
                        icShowOrHideInventory.animate().rotation(180f)
                        viewSpace.visibility = View.GONE
                    }

                    true -> {
                        inventoryContainer.visibility = View.GONE
                        icShowOrHideInventory.animate().rotation(360f)
                        viewSpace.visibility = View.VISIBLE
                    }
                }
            }
            // Holders are recycled, so a row left expanded must be collapsed before it shows
            // another item. Cancelling the running animation first stops it from overwriting the
            // reset rotation of 0.
            inventoryContainer.visibility = View.GONE
            icShowOrHideInventory.animate().cancel()
            icShowOrHideInventory.rotation = 0f
            viewSpace.visibility = View.VISIBLE
            // With no inventory the toggle is hidden, so the row stays collapsed with its spacer
            // shown.
            if (addressInformation.unit.inventory.isEmpty()) {
                btnShowOrHideInventory.visibility = View.GONE
                viewSpace.visibility = View.VISIBLE
            } else {
                btnShowOrHideInventory.visibility = View.VISIBLE
            }

            // A new nested adapter is built on every bind and receives the translations as they
            // are at this moment.
            val inventoryAdapter = InventoryAdapter(
                translations, inventoryDetailImagesListener,
                sharedPreferences,
                tokenManager
            )
            inventoryRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = inventoryAdapter
            }

            // The unit's inventory is copied into the nested adapter's own list, so later edits to
            // the model list do not reach it until the next bind.
            val inventory = addressInformation.unit.inventory
            inventoryAdapter.inventories.clear()
            inventoryAdapter.inventories.addAll(inventory)

            inventoryAdapter.notifyDataSetChanged()

        }
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val propertyLabel = itemView.findViewById<TextView>(R.id.property)
        val projectLabel: TextView = itemView.findViewById(R.id.projectField)
        val projectName: TextView = itemView.findViewById(R.id.project)
        val buildingLabel: TextView = itemView.findViewById(R.id.buildingField)
        val buildingName: TextView = itemView.findViewById(R.id.building)
        val viewSpace = itemView.findViewById<View>(R.id.viewSpace)
        val unitLabel: TextView = itemView.findViewById(R.id.unitField)
        val unitName: TextView = itemView.findViewById(R.id.unit)
        val inventoryRecyclerView: RecyclerView = itemView.findViewById(R.id.inventoryRecyclerView)
        val btnShowOrHideInventory =
            itemView.findViewById<RelativeLayout>(R.id.btnShowOrHideInventory)
        val icShowOrHideInventory: ImageView = itemView.findViewById(R.id.icShowOrHideInventory)
        val inventoryContainer: LinearLayout = itemView.findViewById(R.id.inventoryContainer)

        init {
            // Replaced by the show/hide toggle once the item is bound
            btnShowOrHideInventory.setOnClickListener { view ->
                itemClickListener?.onItemClick(
                    view,
                    adapterPosition,
                    addressInformations[adapterPosition]
                )
            }

        }
    }
}
