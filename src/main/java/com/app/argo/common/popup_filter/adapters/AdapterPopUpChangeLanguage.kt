/*
 * Shows language choices in a RecyclerView and highlights one row by index. addItem and
 * selectedItem each replace state and redraw every row. A click on a row's container goes to the
 * callback set with setOnClick, with the row's position and item. The highlight depends only on
 * the stored index matching the row position.
 */
package com.app.argo.common.popup_filter.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.app.argo.common.R

class AdapterPopUpChangeLanguage(
    val context: Context,
    private var selectedItem: Int,
) :
    RecyclerView.Adapter<AdapterPopUpChangeLanguage.MyViewHolder>() {
    var itemListChangeLanguage: List<ItemPopupChangeLanguage> = mutableListOf<ItemPopupChangeLanguage>()
    var callbackChangeLanguage: PopupChangeLanguageClickCallback<ItemPopupChangeLanguage>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(list: List<ItemPopupChangeLanguage>) {
        // toMutableList makes a new list, so later edits to the caller's list are not seen until
        // addItem runs again.
        itemListChangeLanguage = list.toMutableList()
        notifyDataSetChanged()
    }

    inner class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var text: TextView = itemView.findViewById(R.id.text)
        var layoutItem: ConstraintLayout = itemView.findViewById(R.id.itemContainer)

        init {
            // Attached once per holder; the position is read at click time, so a recycled holder
            // reports the row it shows now.
            setClickListener(layoutItem)
        }

        private fun setClickListener(view: View) {
            view.setOnClickListener {
                callbackChangeLanguage?.onItemClick(
                    it,
                    adapterPosition,
                    itemListChangeLanguage[adapterPosition]
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return itemListChangeLanguage.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectedItem(selectedItem: Int) {
        this.selectedItem = selectedItem
        notifyDataSetChanged()
    }

    fun setOnClick(changeLanguageClick: PopupChangeLanguageClickCallback<ItemPopupChangeLanguage>) {
        this.callbackChangeLanguage = changeLanguageClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_popup_change_language, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = itemListChangeLanguage[position]
        holder.text.text = item.text
        // With selectedItem 2, row 2 gets selectColorText and selectColorBackground while rows 0,
        // 1 and 3 keep their default colors.
        holder.text.setTextColor(if (position == selectedItem) item.selectColorText else item.defColorText)
        holder.layoutItem.setBackgroundColor(if (position == selectedItem) item.selectColorBackground else item.defColorBackground)
    }
}
