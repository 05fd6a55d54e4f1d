package app.di

import app.profile.viewmodel.ProfileViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds ProfileViewModel from three scope lookups; parametersHolder is never read.
 */
object ProfileViewModelDefinition : Function2<Scope, DefinitionParameters, ProfileViewModel> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters) : ProfileViewModel {
        return ProfileViewModel(scope.get(), scope.get(), scope.get())
    }
}
