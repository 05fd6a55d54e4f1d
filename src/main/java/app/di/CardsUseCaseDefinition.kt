/*
 * Koin definition that builds a CardsUseCase exposed as ICardsUseCase, resolving its one
 * constructor dependency from the scope by inferred type and ignoring passed parameters.
 */
package app.di

import com.app.argo.domain.usecase_interfaces.ICardsUseCase
import app.usecase.CardsUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CardsUseCaseDefinition : Function2<Scope, ParametersHolder, ICardsUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : ICardsUseCase {
        return CardsUseCase(scope.get())
    }
}
