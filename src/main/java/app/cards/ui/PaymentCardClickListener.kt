/*
 * Click callback SimplePaymentCardAdapter calls with view, position and card.
 */
package app.cards.ui

import android.view.View

interface PaymentCardClickListener<T> {
    fun onItemClick(view: View, position: Int, item: T)
}
