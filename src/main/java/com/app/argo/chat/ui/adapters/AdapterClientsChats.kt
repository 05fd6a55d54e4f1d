/*
 * Lists NewClientsChats entries with ListAdapter, showing each client's full name and unit names,
 * and reports a tapped row's client through onItemClick. Each holder sets its click listener once,
 * when it is created, and reads the client stored on it at tap time. A recycled holder therefore
 * reports the client it was last bound to.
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
import com.app.argo.domain.models.response.client_chat.NewClientsChats

/**
 * Clients who have no chat yet, offered when an employee starts a new chat. A tap reports the
 * client bound to the row.
 */
class AdapterClientsChats(
    private val context: Context,
    val onItemClick: (NewClientsChats) -> Unit
) : ListAdapter<NewClientsChats, AdapterClientsChats.NewClientsChatsViewHolder>(DIFF_CALLBACK) {

    /**
     * Inner, so the listener set in init can call the adapter's onItemClick.
     */
    inner class NewClientsChatsViewHolder(val binding: ItemChatRoomBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until the row is bound, and a tap before that does nothing.
         */
        @JvmField
        var chats: NewClientsChats? = null

        init {
            binding.root.setOnClickListener { chats?.let(onItemClick) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewClientsChatsViewHolder =
        NewClientsChatsViewHolder(ItemChatRoomBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: NewClientsChatsViewHolder, position: Int) {
        val client = getItem(position)
        holder.chats = client
        with(holder.binding) {
            tvClientName.text = client.full_name
            // Unit names are joined with the default ", " separator. A null unit list sets null
            // text, and an empty list gives an empty string.
            tvUnits.text = client.units?.joinToString { it.name }
            // The unread badge is hidden on every row, whatever the unread field holds.
            tvUnread.isVisible = false
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NewClientsChats>() {
            override fun areItemsTheSame(oldItem: NewClientsChats, newItem: NewClientsChats): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: NewClientsChats, newItem: NewClientsChats): Boolean = oldItem == newItem
        }
    }
}
