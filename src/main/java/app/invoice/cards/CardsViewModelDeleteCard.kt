/*
 * Deletes the card with the given id through the use case on an IO coroutine and posts the
 * response to deleteCardLiveData.
 */
package app.invoice.cards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CardsViewModel.deleteCard(cardId:String): Job {
    return viewModelScope.launch(Dispatchers.IO) {
        val response =
            cardsUseCase.deleteCard(cardId)
        deleteCardLiveData.postValue(response)
    }
}
