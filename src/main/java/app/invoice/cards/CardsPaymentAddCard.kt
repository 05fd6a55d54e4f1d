/*
 * Sends card data to the card use case on an IO coroutine and posts the response to
 * addCardLiveData.
 */
package app.invoice.cards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CardsPaymentViewModel.addCard(cardData: String): Job {
    return viewModelScope.launch(Dispatchers.IO) {
        val response =
            cardsUseCase.addCard(cardData)
        addCardLiveData.postValue(response)
    }
}
