/*
 * Shows filter choices in a RecyclerView with labels taken from a translation list and one row
 * highlighted by index. addItem, addTranslation and selectedItem each store their input and redraw
 * every row, so they may be called in any order. A click on a row's container goes to the callback
 * set with setOnClick, with the position and item.
 */
package com.app.argo.common.popup_filter.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.app.argo.common.R
import com.app.argo.common.models.AppTranslation

class AdapterPopUpFilter(val context: Context) :
    RecyclerView.Adapter<AdapterPopUpFilter.MyViewHolder>() {
    var itemListFilter: List<ItemPopupFilter> = mutableListOf<ItemPopupFilter>()
    var callbackChangeFilter: PopupFilterClickCallback<ItemPopupFilter>? = null
    /**
     * Starts at -1, which matches no position, so no row is highlighted or shows the icon until
     * selectedItem is called.
     */
    private var selectedItem: Int = -1
    /**
     * Stays null until addTranslation runs; while null every label is bound as null text.
     */
    private var translations: List<AppTranslation>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(list: List<ItemPopupFilter>) {
        this.itemListFilter = list.toMutableList()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addTranslation(translation: List<AppTranslation>) {
        this.translations = translation
        notifyDataSetChanged()
    }

    inner class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        var text: TextView = itemView.findViewById(R.id.text)
        var iconSelected: ImageView = itemView.findViewById(R.id.iconSelected)
        var layoutItem: ConstraintLayout = itemView.findViewById(R.id.itemContainer)

        init {
            setClickListener(layoutItem)
        }

        private fun setClickListener(view: View) {
            view.setOnClickListener {
                callbackChangeFilter?.onItemClick(
                    it,
                    adapterPosition,
                    itemListFilter[adapterPosition]
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return itemListFilter.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectedItem(selectedItem: Int) {
        this.selectedItem = selectedItem
        notifyDataSetChanged()
    }

    fun setOnClick(filterClick: PopupFilterClickCallback<ItemPopupFilter>) {
        this.callbackChangeFilter = filterClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_popup_filter, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item: ItemPopupFilter = itemListFilter[position]
        // item.text is used as a key matched against phrase_title; the first match's translation
        // is shown with newlines removed, and a missing match gives null text.
        holder.text.text = translations?.find { it.phrase_title == item.text }?.translation?.replace("\n", "")
        holder.text.setTextColor(if (position == selectedItem) item.selectColorText else item.defColorText)
        holder.layoutItem.setBackgroundColor(if (position == selectedItem) item.selectColorBackground else item.defColorBackground)
        // The check icon is visible only on the row whose position equals selectedItem.
        holder.iconSelected.isVisible = position == selectedItem
    }
}
