/*
 * Koin definition producing an ActivityViewModel from twelve scope lookups, one per constructor
 * argument, each resolved by the type Kotlin infers for that parameter; a type missing from the
 * graph makes creation fail with an exception, and passed parameters are ignored.
 */
package app.di

import app.error.ActivityViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainViewModelDefinition : Function2<Scope, ParametersHolder, ActivityViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : ActivityViewModel {
        return ActivityViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
