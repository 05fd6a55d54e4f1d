/*
 * Click callback CardAdapter calls with view, position and bound card.
 */
package app.cards.ui

import android.view.View

interface CardClickListener<T> {
    fun onItemClick(view: View, position: Int, item: T)
}
