/*
 * Makes the view model's current card the main one. The card must be assigned first, and the
 * response is posted to setMainCardLiveData.
 */
package app.invoice.cards

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ChooseMainCardViewModel.setMainCard(): Job {
    return viewModelScope.launch(Dispatchers.IO) {
        val response =
            cardsUseCase.setMainCard(card.card_id)
        setMainCardLiveData.postValue(response)
    }
}
