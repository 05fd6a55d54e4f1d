/*
 * Keeps the state for the card list screen. getCards here and the addCard and deleteCard
 * extensions each launch an IO coroutine, call ICardsUseCase and post the nullable result to their
 * own LiveData. Nothing orders these calls, so a reload and a delete can finish in either order.
 */
package app.invoice.cards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.argo.domain.models.response.card.AddCardResponse
import com.app.argo.domain.models.response.card.ResponseCards
import com.app.argo.domain.models.response.card.ResponseDeleteCard
import com.app.argo.domain.usecase_interfaces.ICardsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CardsViewModel(
    val cardsUseCase: ICardsUseCase,
    ) : ViewModel() {

    val cardsLiveData: MutableLiveData<ResponseCards?> = MutableLiveData()
    val deleteCardLiveData: MutableLiveData<ResponseDeleteCard?> = MutableLiveData()
    val addCardLiveData: MutableLiveData<AddCardResponse?> = MutableLiveData()

    /**
     * With the defaults, this asks the use case for limit 300 at offset 0.
     */
    fun getCards(limit: Int = 300, offset: Int = 0): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val response =
                cardsUseCase.getCards(limit, offset)
            cardsLiveData.postValue(response)
        }
    }
}
