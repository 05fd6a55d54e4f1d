package app.di

import app.usecase.PayInvoiceUseCase
import com.app.argo.domain.repository.IPayInvoiceRepository
import org.koin.core.definition.Definition

/**
 * Takes the repository interface, so any IPayInvoiceRepository binding satisfies it.
 */
val PayInvoiceUseCaseDefinition: Definition<PayInvoiceUseCase> = {
    PayInvoiceUseCase(get<IPayInvoiceRepository>())
}
