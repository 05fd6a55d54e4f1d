/*
 * Turns the repository's Resource answer for an invoice payment into a ResponsePayInvoice flag:
 * true with the returned data only when the call succeeded and carried data, false otherwise. Both
 * outcomes are logged through Timber under the tag DA.
 */
package app.usecase

import com.app.argo.domain.Resource
import com.app.argo.domain.models.requests.PayInvoiceRequest
import com.app.argo.domain.models.response.ResponsePayInvoice
import com.app.argo.domain.repository.IPayInvoiceRepository
import com.app.argo.domain.usecase_interfaces.IPayInvoiceUseCase
import timber.log.Timber

class PayInvoiceUseCase(private val payInvoiceRepository: IPayInvoiceRepository) :
    IPayInvoiceUseCase {

    /**
     * A SUCCESS status with null data is reported as a failed payment, like any error.
     */
    override suspend fun payInvoice(request: PayInvoiceRequest): ResponsePayInvoice {
        val response = payInvoiceRepository.payInvoice(request)
        return when (response.status) {
            Resource.Status.SUCCESS -> {
                val data = response.data
                if (data != null) {
                    // Timber's tag holds for the next log call only, so it is set again before
                    // each message.
                    Timber.tag("DA")
                    Timber.d("\n\n УСПЕШНЫЙ ЗАПРОС \n data: $data")
                    ResponsePayInvoice(true, data)
                } else ResponsePayInvoice(false)
            }
            // The error message is only logged; the caller gets a bare false result without it.
            Resource.Status.ERROR -> {
                Timber.tag("DA")
                Timber.d("\n\n ОШИБКА ЗАПРОСА \n message: ${response.message}")
                ResponsePayInvoice(false)
            }
        }
    }
}
