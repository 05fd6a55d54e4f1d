/*
 * Completion handler that clears the issues fragment's loadJob when it is invoked, whether a
 * Throwable is passed or null.
 */
package issues.ui

import com.app.argo.issues.ui.client_issues.IssuesFragment
import kotlin.jvm.internal.Lambda

internal class IssueFragmentDismissLambda(val fragment: IssuesFragment) :
    Function1<Throwable?, Unit>,
    Lambda<Unit>(1) {
    override fun invoke(p1: Throwable?) {
        fragment.loadJob = null
    }

}
