/*
 * Callback receiving the clicked view, its adapter position and the bound item.
 */
package app.profile.adapters

import android.view.View

interface ItemClickListener<T> {
    fun onItemClick(view: View, position: Int, item: T)
}
