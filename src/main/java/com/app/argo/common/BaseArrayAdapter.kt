/*
 * An ArrayAdapter whose rows are dropdown_item views filled with text from getDisplayName, so
 * subclasses supply only the text for each item.
 */
package com.app.argo.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

abstract class BaseArrayAdapter<T>(
        context: Context,
        objects: List<T>,
) : ArrayAdapter<T>(context, R.layout.dropdown_item, objects) {

    abstract fun getDisplayName(item: T): String

    /**
     * The row's text comes from getDisplayName rather than the item's toString.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given. The cast below requires the root of
        // dropdown_item to be a TextView.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.dropdown_item, parent, false)
        val item = getItem(position)
        val text = getDisplayName(item)
        (view as TextView).text = text
        return view
    }

}
