package app.di

import com.app.argo.domain.usecase_interfaces.IInvoicesUseCase
import app.usecase.InvoiceUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object InvoicesUseCaseDefinition : Function2<Scope, DefinitionParameters, IInvoicesUseCase> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) : IInvoicesUseCase {
        // Returns InvoiceUseCase typed as IInvoicesUseCase; both dependencies come from the same
        // scope.
        return InvoiceUseCase(scope.get(), scope.get())
    }
}
