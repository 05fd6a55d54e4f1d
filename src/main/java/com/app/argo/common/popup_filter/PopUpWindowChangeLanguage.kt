/*
 * Shows a wrap-content popup that lists language items through an adapter, which also tracks the
 * selected index. The init block inflates the layout and configures the window. It then wires the
 * adapter's click handler to forward to the caller's callback and then dismiss, so the popup
 * closes after each pick. setList and setSelect both delegate to that same adapter, and setSelect
 * also refreshes the window after changing the selection.
 */
package com.app.argo.common.popup_filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.app.argo.common.R
import com.app.argo.common.popup_filter.adapters.AdapterPopUpChangeLanguage
import com.app.argo.common.popup_filter.adapters.ItemPopupChangeLanguage
import com.app.argo.common.popup_filter.adapters.PopupChangeLanguageClickCallback

class PopUpWindowChangeLanguage(
    context: Context,
    listItemChangeLanguage: List<ItemPopupChangeLanguage>,
    callbackChangeLanguage: PopupChangeLanguageClickCallback<ItemPopupChangeLanguage>,
    selectedIndex: Int
): PopupWindow() {
    /**
     * Inflated content view, kept so that setSelect can pass it to update.
     */
    var view: View
    lateinit var adapterChangeLanguage: AdapterPopUpChangeLanguage
    init {
        val inflater =  context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        view = inflater.inflate(R.layout.recycler_view_popup_change_language, null)
        val recyclerViewPupUp = view.findViewById<RecyclerView>(R.id.recyclerViewPopUpChangeLanguage)

        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        elevation = 50f
        // The adapter receives the initial selected index before any items are added.
        adapterChangeLanguage = AdapterPopUpChangeLanguage(context,selectedIndex)
        adapterChangeLanguage.addItem(listItemChangeLanguage)
        recyclerViewPupUp.adapter = adapterChangeLanguage
        isOutsideTouchable = true
        // Being both focusable and outside-touchable lets the popup take input focus and receive
        // touches outside its bounds.
        isFocusable = true
        adapterChangeLanguage.setOnClick(object : PopupChangeLanguageClickCallback<ItemPopupChangeLanguage> {
            override fun onItemClick(view: View, position: Int, item: ItemPopupChangeLanguage) {
                callbackChangeLanguage.onItemClick(view, position, item)
                // Dismiss runs after the caller's handler, so that handler runs before the popup
                // closes.
                dismiss()
            }
        })
    }
    fun setList(listItemChangeLanguage: List<ItemPopupChangeLanguage>){
        adapterChangeLanguage.addItem(listItemChangeLanguage)
    }
    fun setSelect(index:Int){
        adapterChangeLanguage.selectedItem(index)
        update(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
