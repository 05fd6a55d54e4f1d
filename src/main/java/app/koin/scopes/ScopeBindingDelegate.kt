/*
 * Property delegate that resolves a Koin scope for a lifecycle owner once, at construction. It
 * reuses the scope already registered under the owner's scope id, or else builds one with
 * scopeFactory, which defaults to LifecycleScopeCreator. It then adds a lifecycle observer built
 * from the logger and this delegate, and every read of the property returns the stored scope.
 */
package app.koin.scopes

import androidx.lifecycle.LifecycleOwner
import koinsupport.ScopeUtils
import org.koin.androidx.scope.`LifecycleScopeDelegate$2`
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.KoinContext
import org.koin.core.scope.Scope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ScopeBindingDelegate(
    private val owner: LifecycleOwner,
    private val koinContext: KoinContext = GlobalContext,
    private val scopeFactory: (Koin) -> Scope = LifecycleScopeCreator(
        owner
    )
) : ReadOnlyProperty<LifecycleOwner, Scope> {
    private var scope: Scope? = null

    init {
        val koin = koinContext.get()
        val logger = koin.logger
        logger.debug("setup scope: $scope for $owner")
        // Reuse an existing scope for this owner, otherwise create one
        scope = koin.getScopeOrNull(ScopeUtils.scopeIdOf(owner)) ?: scopeFactory(koin)
        logger.debug("got scope: $scope for $owner")
        owner.lifecycle.addObserver(`LifecycleScopeDelegate$2`(logger, this))
    }

    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): Scope {
        return checkNotNull(scope)
    }
}
