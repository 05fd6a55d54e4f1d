/*
 * Koin definition creating InvoicesViewModel from the invoices use case and the invoices-page use
 * case, each resolved from the container by interface.
 */
package app.di

import app.invoice.cards.InvoicesViewModel
import com.app.argo.domain.usecase_interfaces.IGetInvoicesPageUseCase
import com.app.argo.domain.usecase_interfaces.IInvoicesUseCase
import org.koin.core.definition.Definition

val InvoicesViewModelDefinition: Definition<InvoicesViewModel> = {
    InvoicesViewModel(
        get<IInvoicesUseCase>(),
        get<IGetInvoicesPageUseCase>()
    )
}
