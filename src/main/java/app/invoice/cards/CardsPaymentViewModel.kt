/*
 * Holds the state for paying an invoice by card. Each of the three LiveData fields receives one
 * use-case response, posted from an IO coroutine in viewModelScope, so work still running is
 * cancelled when the view model is cleared. The addCard and payInvoice extensions fill the other
 * two fields.
 */
package app.invoice.cards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.argo.domain.models.response.ResponsePayInvoice
import com.app.argo.domain.models.response.card.AddCardResponse
import com.app.argo.domain.models.response.card.ResponseCards
import com.app.argo.domain.usecase_interfaces.ICardsUseCase
import com.app.argo.domain.usecase_interfaces.IPayInvoiceUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CardsPaymentViewModel(
    val cardsUseCase: ICardsUseCase,
    val payInvoiceUseCase: IPayInvoiceUseCase,
    ) : ViewModel() {

    val cardsLiveData: MutableLiveData<ResponseCards?> = MutableLiveData()
    val payInvoiceLiveData: MutableLiveData<ResponsePayInvoice?> = MutableLiveData()
    val addCardLiveData: MutableLiveData<AddCardResponse?> = MutableLiveData()
    /**
     * Plain mutable field, assigned from outside and not read by the view model's own code.
     */
    var card: String = String()

    /**
     * By default this requests limit 300 at offset 0. postValue is needed because the IO coroutine
     * is off the main thread.
     */
    fun getCards(limit: Int = 300, offset: Int = 0): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val response =
                cardsUseCase.getCards(limit, offset)
            cardsLiveData.postValue(response)
        }
    }
}
