/*
 * Given a Koin instance, creates a scope identified by the owner's scope id and qualified by the
 * owner's runtime class, without linking it to any other scope.
 */
package app.koin.scopes

import androidx.lifecycle.LifecycleOwner
import koinsupport.ScopeUtils
import org.koin.core.Koin
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal class LifecycleScopeCreator(val lifecycleOwner: LifecycleOwner) : (Koin) -> Scope {
    /**
     * Creates a new [Scope] for the lifecycle owner
     */
    override fun invoke(koin: Koin): Scope {
        return koin.createScope(
            ScopeUtils.scopeIdOf(lifecycleOwner),
            TypeQualifier(lifecycleOwner::class)
        )
    }
}
