/*
 * Koin definition constructing GetInvoicesPageUseCase over the IInvoicesPageRepository binding,
 * looked up when the definition body runs.
 */
package app.di

import app.usecase.GetInvoicesPageUseCase
import com.app.argo.domain.repository.IInvoicesPageRepository
import org.koin.core.definition.Definition

val InvoicesPageRepositoryDefinition: Definition<GetInvoicesPageUseCase> = {
    GetInvoicesPageUseCase(get<IInvoicesPageRepository>())
}
