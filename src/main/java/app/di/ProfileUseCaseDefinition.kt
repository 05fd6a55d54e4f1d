/*
 * Koin definition that creates ProfileUseCase as IProfileUseCase, filling its three constructor
 * arguments from the scope by inferred type; the ParametersHolder is never read.
 */
package app.di

import com.app.argo.domain.usecase_interfaces.IProfileUseCase
import app.profile.usecases.ProfileUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileUseCaseDefinition : Function2<Scope, ParametersHolder, IProfileUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : IProfileUseCase {
        return ProfileUseCase(scope.get(), scope.get(), scope.get())
    }
}
