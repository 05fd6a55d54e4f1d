/*
 * Shows a white filter popup almost as wide as the display, listing items through an adapter that
 * also takes translations and a selected index. Construction measures the display, inflates and
 * configures the window, and wires item clicks to call the caller's callback and then dismiss.
 * Later calls to setList, addTranslation and setSelect all go to that same adapter, so they act on
 * the list already shown.
 */
package com.app.argo.common.popup_filter

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.app.argo.common.R
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.popup_filter.adapters.AdapterPopUpFilter
import com.app.argo.common.popup_filter.adapters.ItemPopupFilter
import com.app.argo.common.popup_filter.adapters.PopupFilterClickCallback

class PopUpWindowFilter(
    context: Context,
    listItemFilter: List<ItemPopupFilter>,
    callbackFilter: PopupFilterClickCallback<ItemPopupFilter>,
): PopupWindow() {
    var view:View
    lateinit var adapterFilter: AdapterPopUpFilter
   init {
       val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

       // Context.display is used from API 30 (R); older releases fall back to the deprecated
       // WindowManager.defaultDisplay.
       val display =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
           context.display
       } else {
           wm.defaultDisplay
       }
       val size = Point()
       // getSize writes the display size in pixels into the point; with a null display the point
       // keeps its zero values.
       display?.getSize(size)

       val width = size.x
       val inflater =  context
           .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
       view = inflater.inflate(R.layout.recycler_view_popup_filter, null)
       val recyclerViewPupUp = view.findViewById<RecyclerView>(R.id.recyclerViewPopUpFilter)

       contentView = view
       // Leaves a 32-pixel margin; for example, a 1080-pixel-wide display gives a 1048-pixel
       // popup.
       this.width = width-32
       height = ViewGroup.LayoutParams.WRAP_CONTENT
       elevation = 50f
       adapterFilter = AdapterPopUpFilter(context)
       adapterFilter.addItem(listItemFilter)
       recyclerViewPupUp.adapter = adapterFilter
       isOutsideTouchable = true
       isFocusable = true
       adapterFilter.setOnClick(object : PopupFilterClickCallback<ItemPopupFilter> {
           override fun onItemClick(view: View, position: Int, itemFilter: ItemPopupFilter) {
               // The caller's callback runs first and the popup is dismissed afterwards, so the
               // callback runs while the popup is still open.
               callbackFilter.onItemClick(view, position, itemFilter)
               dismiss()
           }
       })
       // Gives the popup an opaque white background behind the list.
       setBackgroundDrawable(ColorDrawable(Color.WHITE))

   }
    fun addTranslation(translation: List<AppTranslation>){
        adapterFilter.addTranslation(translation)
    }
    fun setList(listItemFilter: List<ItemPopupFilter>){
        adapterFilter.addItem(listItemFilter)
    }
    fun setSelect(index:Int){
        adapterFilter.selectedItem(index)
        // After the adapter changes its selection, the window is updated using its own content
        // view and wrap-content sizes.
        update(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
