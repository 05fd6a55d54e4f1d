/*
 * Koin definition that creates ProfileViewModel from three scope lookups matched by constructor
 * parameter type, without reading any passed parameters.
 */
package app.di

import app.profile.viewmodel.ProfileViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileViewModelDefinition : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : ProfileViewModel {
        return ProfileViewModel(scope.get(), scope.get(), scope.get())
    }
}
