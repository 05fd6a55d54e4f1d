/*
 * Lists service scripts by name and lets the user pick one, drawing the picked row with its own
 * selected layout. selectedPosition holds the pick. getItemViewType checks each position against
 * it, and onCreateViewHolder inflates the selected or plain layout. A click stores the new
 * position, rebinds the old and new rows so their layouts switch, and then passes the script to
 * onScriptClick. Lists are diffed by ServiceScriptDiffCallback.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.R
import com.app.argo.ayianapa.databinding.ItemServiceLinkBinding
import com.app.argo.ayianapa.databinding.ItemServiceLinkSelectedBinding
import com.app.argo.domain.models.response.services.ServiceScript

class ServiceLinkAdapter(context: Context) :
  ListAdapter<ServiceScript, RecyclerView.ViewHolder>(ServiceScriptDiffCallback()) {

  var onScriptClick: ((ServiceScript) -> Unit)? = null
  private val inflater = LayoutInflater.from(context)
  /**
   * NO_POSITION means nothing is selected; it is not moved or cleared when a new list is
   * submitted.
   */
  var selectedPosition = RecyclerView.NO_POSITION

  // -2 is the view type of the selected row, -1 of all others
  override fun getItemViewType(position: Int) =
    if (selectedPosition == position) {
      -2
    } else {
      -1
    }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as ServiceLinkViewHolder
    val script = getItem(position)
    holder.root.apply {
      findViewById<TextView>(R.id.link_text).text = script.name
      setOnClickListener { view: View ->
        val previousPosition = selectedPosition
        // Reads the holder's live position rather than the bind-time one, which list updates can
        // make stale.
        selectedPosition = holder.absoluteAdapterPosition
        // Skipped on the first pick, because NO_POSITION cannot be passed as a row to refresh.
        if (previousPosition != RecyclerView.NO_POSITION) notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
        onScriptClick?.invoke(script)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view: View = if (viewType == -2) {
      ItemServiceLinkSelectedBinding.inflate(inflater, parent, false).root
    } else {
      ItemServiceLinkBinding.inflate(inflater, parent, false).root
    }
    return ServiceLinkViewHolder(view)
  }

  inner class ServiceLinkViewHolder(
    val root: View
  ) : RecyclerView.ViewHolder(root)
}
