/*
 * Koin definition that builds InvoiceUseCase behind IInvoicesUseCase; each of its two constructor
 * arguments is resolved from the scope by the parameter's inferred type, and passed parameters are
 * unused.
 */
package app.di

import com.app.argo.domain.usecase_interfaces.IInvoicesUseCase
import app.usecase.InvoiceUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InvoicesUseCaseDefinition : Function2<Scope, ParametersHolder, IInvoicesUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : IInvoicesUseCase {
        return InvoiceUseCase(scope.get(), scope.get())
    }
}
