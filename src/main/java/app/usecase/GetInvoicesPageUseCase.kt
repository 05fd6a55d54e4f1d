/*
 * Forwards one invoice page request to the repository and unwraps the list of results, logging
 * sort order and offset first.
 */
package app.usecase

import com.app.argo.domain.models.response.invoice.Invoices
import com.app.argo.domain.repository.IInvoicesPageRepository
import com.app.argo.domain.usecase_interfaces.IGetInvoicesPageUseCase
import timber.log.Timber

class GetInvoicesPageUseCase(private val invoicesPageRepository: IInvoicesPageRepository) : IGetInvoicesPageUseCase {

    override suspend fun getInvoicesPage(
        isClient: Boolean,
        unpaid: Boolean?,
        orderBy: String?,
        offset: Int,
        limit: Int
    ): List<Invoices>? {

        Timber.d("Invoices paging :: Send - orderBy '$orderBy' offset '$offset'")

        // The Resource status is not checked, so null comes back whenever data or its results are
        // null, and any results present are returned.
        return invoicesPageRepository.getInvoicesPage(isClient, unpaid, orderBy, offset, limit).data?.results
    }
}
