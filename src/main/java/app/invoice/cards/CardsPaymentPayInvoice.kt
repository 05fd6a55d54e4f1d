/*
 * Pays an invoice with a chosen card. It wraps both ids in a PayInvoiceRequest, calls the
 * pay-invoice use case on an IO coroutine, and posts the nullable response to payInvoiceLiveData.
 */
package app.invoice.cards

import androidx.lifecycle.viewModelScope
import com.app.argo.domain.models.requests.PayInvoiceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CardsPaymentViewModel.payInvoice(invoiceId:Int, cardId:String): Job {
    return viewModelScope.launch(Dispatchers.IO) {
        val payInvoiceRequest = PayInvoiceRequest(invoiceId, cardId)
        val response =
            payInvoiceUseCase.payInvoice(payInvoiceRequest)
        payInvoiceLiveData.postValue(response)
    }
}
