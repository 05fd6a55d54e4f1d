/*
 * Lists IRoom entries with ListAdapter, one row per room with the client name, the joined unit
 * names and an unread counter. Each holder keeps the room it was last bound to, and its click
 * listener, set once in init, reports that room. Rows are matched across list updates by room_id.
 */
package com.app.argo.chat.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.argo.ayianapa.databinding.ItemChatRoomBinding
import com.app.argo.domain.models.response.IRoom

/**
 * The employee's chat rooms: client name, units and unread count. A tap reports the room.
 */
class AdapterRooms(
    private val context: Context,
    private val onItemClick: (IRoom) -> Unit
) : ListAdapter<IRoom, AdapterRooms.RoomViewHolder>(DIFF_CALLBACK) {

    inner class RoomViewHolder(val binding: ItemChatRoomBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until the holder is first bound, so a tap before that does nothing.
         */
        var room: IRoom? = null

        init {
            binding.root.setOnClickListener { room?.let(onItemClick) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder =
        RoomViewHolder(ItemChatRoomBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        val room = getItem(position)
        holder.room = room
        with(holder.binding) {
            tvClientName.text = room.clientName
            tvUnits.text = room.units?.joinToString { it.name }
            tvUnread.text = room.unread.toString()
            // The count is written even when it is zero but shown only when it is positive: unread
            // 3 shows "3", and 0 hides the badge.
            tvUnread.isVisible = room.unread > 0
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<IRoom>() {
            override fun areItemsTheSame(oldItem: IRoom, newItem: IRoom): Boolean = oldItem.room_id == newItem.room_id
            override fun areContentsTheSame(oldItem: IRoom, newItem: IRoom): Boolean = oldItem == newItem
        }
    }
}
