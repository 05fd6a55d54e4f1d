/*
 * Shows clients as checkable rows in a list picker. Clients, selected names and checkbox hiding
 * are fixed at construction; a tap hands the whole (id, name) pair to onItemClick, and the adapter
 * never changes check state itself.
 */
package app.tasks.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckableItemBinding
import com.app.argo.ayianapa.R

class ClientPickerAdapter(
    private val context: Context,
    private val clients: List<Pair<Int, String>>,
    private val selectedClients: List<String>,
    val onItemClick: (Pair<Int, String>) -> Unit,
    private val checkboxHidden: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ClientViewHolder(val binding: CheckableItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = clients.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_list_picker_item, parent, false)
        // Tracks the id of the first required view that is missing from the layout
        var missingId = R.id.item_check
        val checkBox: CheckBox? = view.findViewById(R.id.item_check)
        if (checkBox != null) {
            // The root must be a ConstraintLayout; it fills both the root and the layout slot of
            // the binding.
            val layout = view as ConstraintLayout
            val title: AppCompatTextView? = view.findViewById(R.id.item_title)
            if (title != null) {
                val binding = CheckableItemBinding(layout, checkBox, layout, title)
                return ClientViewHolder(binding)
            }
            // Set only after the title lookup fails; if the checkbox is missing, missingId still
            // holds item_check.
            missingId = R.id.item_title
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ClientViewHolder
        val item = clients[position]
        viewHolder.run {
            binding.title.text = item.second
            binding.root.setOnClickListener { onItemClick(item) }
            // Selection is matched by name, not id, so two clients with the same name are checked
            // together.
            binding.checkBox.isChecked = selectedClients.contains(item.second)
            // Only ever sets GONE; since checkboxHidden is the same for every row, recycled rows
            // stay consistent.
            if (checkboxHidden) binding.checkBox.visibility = View.GONE
        }
    }
}
