/*
 * Adds a card for the card list screen and posts the use-case response to addCardLiveData from an
 * IO coroutine.
 */
package app.invoice.cards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CardsViewModel.addCard(cardData: String): Job {
    return viewModelScope.launch(Dispatchers.IO) {
        val response =
            cardsUseCase.addCard(cardData)
        addCardLiveData.postValue(response)
    }
}
