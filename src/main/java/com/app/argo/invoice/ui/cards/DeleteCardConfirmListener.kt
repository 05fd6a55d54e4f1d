/*
 * Confirm-button action for deleting a card: it turns on the cards screen's refresh spinner, asks
 * the view model to delete the card by its id, then closes the dialog.
 */
package com.app.argo.invoice.ui.cards

import android.app.Dialog
import app.invoice.cards.deleteCard
import com.app.argo.domain.models.response.card.Card

class DeleteCardConfirmListener(val fragment: CardsFragment, private val card: Card) :
    (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        fragment
            .binding
            .swipe
            .isRefreshing = true
        fragment
            .cardsViewModel
            .deleteCard(card.card_id)
        dialog.dismiss()
    }
}
