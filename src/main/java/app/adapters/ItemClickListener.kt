/*
 * Row tap callback given the tapped view, its position and item.
 */
package app.adapters

import android.view.View

interface ItemClickListener<T> {
    fun onItemClick(view: View, position: Int, item: T)
}
