/*
 * Koin definition binding ITranslationsUseCase to a TranslationsUseCase whose one constructor
 * dependency is fetched from the scope by type; parameters are ignored, so every call builds it
 * the same way.
 */
package app.di

import com.app.argo.domain.usecase.TranslationsUseCase
import com.app.argo.domain.usecase_interfaces.ITranslationsUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TranslationsUseCaseDefinition : Function2<Scope, ParametersHolder, ITranslationsUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : ITranslationsUseCase {
        return TranslationsUseCase(scope.get())
    }
}
