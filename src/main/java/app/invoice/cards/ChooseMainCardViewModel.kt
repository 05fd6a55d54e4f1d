/*
 * Supports picking a main card. getCards fills cardsLiveData, the caller then assigns card, and
 * the setMainCard extension sends that card's card_id and posts the result.
 */
package app.invoice.cards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.argo.domain.models.response.ResponseSetMainCard
import com.app.argo.domain.models.response.card.Card
import com.app.argo.domain.models.response.card.ResponseCards
import com.app.argo.domain.usecase_interfaces.ICardsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChooseMainCardViewModel(
    val cardsUseCase: ICardsUseCase,
    ) : ViewModel() {

    val setMainCardLiveData: MutableLiveData<ResponseSetMainCard?> = MutableLiveData()
    val cardsLiveData: MutableLiveData<ResponseCards?> = MutableLiveData()
    /**
     * This is lateinit. Reading it before assignment throws UninitializedPropertyAccessException,
     * and in setMainCard that happens inside the launched coroutine.
     */
    lateinit var card: Card

    fun getCards(limit: Int = 300, offset: Int = 0): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val response =
                cardsUseCase.getCards(limit, offset)
            cardsLiveData.postValue(response)
        }
    }
}
