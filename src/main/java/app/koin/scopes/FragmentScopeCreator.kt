package app.koin.scopes

import androidx.fragment.app.Fragment
import koinsupport.ScopeUtils
import org.koin.core.Koin
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

/**
 * Builds a fragment scope that falls back to its activity's scope, so definitions missing here
 * resolve from the activity.
 */
internal class FragmentScopeCreator(val fragment: Fragment) : (Koin) -> Scope {
    /**
     * Creates the fragment's [Scope] and links it to the scope of its activity, if there is one
     */
    override fun invoke(koin: Koin): Scope {
        val newScope = koin.createScope(
            ScopeUtils.scopeIdOf(fragment),
            TypeQualifier(fragment::class)
        )
        // The fragment may have no activity, or the activity may have no scope yet; either way the
        // new scope stays unlinked.
        val activityScope = fragment.activity?.let { activity ->
            ScopeUtils.koinOf(activity).getScopeOrNull(ScopeUtils.scopeIdOf(activity))
        }
        if (activityScope != null) {
            newScope.linkTo(activityScope)
        }

        return newScope
    }
}
