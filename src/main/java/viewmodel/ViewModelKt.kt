/*
 * Resolves a ViewModel through Koin. ComponentCallbacks owners use the scope returned by
 * ComponentScopes, and any other owner uses the root scope of the global Koin application. In both
 * branches the owner's viewModelStore becomes the store, and the qualifier and parameters slots
 * are given null.
 */
package viewmodel

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier
import scope.ComponentScopes
import kotlin.reflect.KClass

/**
 * Resolve ViewModel instance
 * @param owner Store owner
 * @param qualifier Koin qualifier, not passed on
 * @param clazz Class to instantiate
 * @param parameters Parameters, not passed on
 */
fun <T : ViewModel> resolveViewModel(
    owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    clazz: KClass<T>,
    parameters: (() -> DefinitionParameters)?
): T {
    // The else branch throws IllegalStateException when no global Koin application has been
    // started.
    return when (owner) {
        is ComponentCallbacks -> ComponentScopes.scopeOf(owner).getViewModel(
            null,
            null,
            { ViewModelOwner(owner.viewModelStore) },
            clazz,
            null
        )

        else -> {
            (GlobalContext.getOrNull()
                ?: throw IllegalStateException("KoinApplication has not been started"))
                .scopeRegistry.rootScope
                .getViewModel(
                    null,
                    null,
                    { ViewModelOwner(owner.viewModelStore) },
                    clazz,
                    null
                )
        }
    }
}
