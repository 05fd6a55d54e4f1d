/*
 * Callback contract taking a clicked view, its position and item.
 */
package app.cards.ui

import android.view.View

interface CardActionListener<T> {
    fun onItemClick(view: View, position: Int, item: T)
}
