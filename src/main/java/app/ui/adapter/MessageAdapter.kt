/*
 * Lists message strings and lets the user pick one, drawing the picked row with its own selected
 * layout. selectedPosition holds the pick. getItemViewType compares each position with it, and
 * onCreateViewHolder inflates the matching layout. A click records the new position and rebinds
 * the old and new rows so their view types are worked out again. It then passes the message to
 * onMessageClick.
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
import com.app.argo.ayianapa.databinding.ItemServiceMessageBinding
import com.app.argo.ayianapa.databinding.ItemServiceMessageSelectedBinding
import com.app.argo.common.StringDiffCallback

class MessageAdapter(context: Context) :
  ListAdapter<String, RecyclerView.ViewHolder>(StringDiffCallback()) {

  var onMessageClick: ((String) -> Unit)? = null
  private val inflater = LayoutInflater.from(context)
  /**
   * NO_POSITION means nothing is selected; this value is not adjusted when a new list is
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
    holder as MessageViewHolder
    val message = getItem(position)
    holder.root.apply {
      findViewById<TextView>(R.id.message_text).text = message
      setOnClickListener { view: View ->
        val previousPosition = selectedPosition
        // Reads the holder's current position, because the bind-time position may be stale after
        // list updates.
        selectedPosition = holder.absoluteAdapterPosition
        // Skipped when nothing was selected, since NO_POSITION is not a valid index to notify.
        if (previousPosition != RecyclerView.NO_POSITION) notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
        onMessageClick?.invoke(message)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view: View = if (viewType == -2) {
      ItemServiceMessageSelectedBinding.inflate(inflater, parent, false).root
    } else {
      ItemServiceMessageBinding.inflate(inflater, parent, false).root
    }
    return MessageViewHolder(view)
  }

  inner class MessageViewHolder(
    val root: View
  ) : RecyclerView.ViewHolder(root)
}
