package issues.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.argo.issues.ui.client_issues.IssuesFragment

/**
 * Loads the next page of the client's requests once the list shows its last row, unless a load is
 * still running or the last page is already in.
 */
internal class IssuesScrollListener(
    private val manager: LinearLayoutManager,
    private val fragment: IssuesFragment,
) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val atLastRow = manager.itemCount > 0 && manager.findLastVisibleItemPosition() == manager.itemCount - 1
        if (atLastRow && fragment.loadJob == null && fragment.viewModel.hasMore) {
            val job = fragment.viewModel.loadIssues()
            fragment.loadJob = job
            // As for a filter change: the job is forgotten when it ends, so the next page may load.
            job.invokeOnCompletion(IssueFragmentDismissLambda(fragment))
        }
    }
}
