/*
 * Koin definition returning a SplashScreenViewModel built from two scope lookups resolved by
 * constructor parameter type; passed parameters are ignored.
 */
package app.di

import app.error.SplashScreenViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TranslationsViewModelDefinition : Function2<Scope, ParametersHolder, SplashScreenViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : SplashScreenViewModel {
        return SplashScreenViewModel(scope.get(), scope.get())
    }
}
