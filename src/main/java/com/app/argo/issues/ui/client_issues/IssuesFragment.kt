/*
 * Shows a paged list of issues with a two-way filter, pull-to-refresh, scroll-driven paging and
 * tap-to-open attachments, and records one analytics event on init. Paging state (offset, hasMore,
 * forClient) lives on IssuesViewModel, and any filter change or refresh resets it through
 * reloadFromFirstPage, which cancels the running load before starting a new one. Each page the
 * view model publishes through issues is appended to the adapter's current list. The adapter is
 * built in setupListeners, so setupObservers and setupTranslations depend on running after it.
 */
package com.app.argo.issues.ui.client_issues

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.issues.adapters.IssueAdapter
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.extensions.isImageUrl
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.data.R as DataR
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.models.TaskStatus
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.ayianapa.databinding.FragmentIssuesBinding
import app.issues.downloadAndOpenFile
import app.issues.IssuesViewModel
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.mixpanel.android.mpmetrics.MixpanelAPI
import app.issues.model.IssueGroup
import app.issues.model.IssueHistoryItem
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import issues.ui.IssuesFragmentArgs
import issues.ui.IssuesScrollListener
import issues.ui.IssueFragmentDismissLambda
import issues.ui.OpenDetailImagesCoroutine

class IssuesFragment : BaseFragment<FragmentIssuesBinding>(R.layout.fragment_issues) {

    override val binding: FragmentIssuesBinding by viewBinding(FragmentIssuesBinding::bind)

    val viewModel: IssuesViewModel by viewModel()
    private val activityViewModel: IActivityViewModel by activityViewModel()
    private val args: IssuesFragmentArgs by navArgs()

    private val sharedPrefManager: SharedPrefManager by inject()
    private val analytics: MixpanelAPI by inject()
    private val tokenManager: TokenManager by inject()
    private val userViewModel: IUserSharedViewModel by activityViewModel()
    /**
     * Reading this before setupListeners assigns it throws IllegalStateException.
     */
    var adapter: IssueAdapter by Delegates.notNull()
        private set
    var translations: List<AppTranslation> = listOf()
    /**
     * Holds the load in flight so the next reload can cancel it before starting another.
     */
    var loadJob: Job? = null

    override fun init() {
        binding.backButton.setOnClickListener { findNavController().navigateUp() }

        // If there is no user, role and email are null, and org.json's put with a null value
        // leaves those keys out.
        val properties = JSONObject().apply {
            put("Role", userViewModel.user?.role)
            put("Email", userViewModel.user?.email)
            put("Company", sharedPrefManager.getSubdomainForUrl())
        }
        if (!analytics.hasOptedOutTracking()) {
            analytics.track("Appeals list", properties)
        }
    }

    /**
     * The list is cleared first because the issues observer appends each page to
     * adapter.currentList, so without it the new first page would follow the old items.
     */
    private fun reloadFromFirstPage() {
        adapter.submitList(null)
        viewModel.offset = 0
        viewModel.hasMore = true

        // Cancel previous job if exists
        loadJob?.cancel()

        // Start new job and store reference
        val job = viewModel.loadIssues()
        loadJob = job
        // The handler runs on any completion, including when this job is cancelled by a later
        // reload.
        job.invokeOnCompletion(IssueFragmentDismissLambda(this))
    }

    override fun setupListeners() = with(binding) {
        // Position 0 sets forClient to false and any other position sets it to true, and every
        // selection restarts paging from offset 0.
        filterView.onItemSelectListener = { position ->
            viewModel.forClient = position != 0
            reloadFromFirstPage()
        }
        // The starting tab comes from the navigation argument, where toActiveIssues selects
        // position 0.
        filterView.setSelected(if (args.toActiveIssues) 0 else 1)

        swipeRefreshLayout.setColorSchemeResources(DataR.color.new_blue, DataR.color.new_blue)

        // A refresh starts again from the first page with an empty list, as a filter change does.
        swipeRefreshLayout.setOnRefreshListener { reloadFromFirstPage() }

        // The cast requires the recycler to be laid out with a LinearLayoutManager, or it throws
        // ClassCastException.
        val manager = issuesRecycler.layoutManager as LinearLayoutManager
        issuesRecycler.setOnScrollChangeListener(IssuesScrollListener(manager, this@IssuesFragment))

        adapter = IssueAdapter(requireContext(), sharedPrefManager, tokenManager).apply {
            filesClickListener = { position, files ->
                val url = files[position]

                if (url.isImageUrl()) {
                    lifecycleScope.launch {
                        // For example, with files [a.jpg, b.pdf, c.png] and position 2, the viewer
                        // gets [a.jpg, c.png], and one image precedes position 2, so it opens at
                        // index 1, which is c.png.
                        OpenDetailImagesCoroutine(
                            this@IssuesFragment,
                            files.filter { it.isImageUrl() },
                            // The viewer only gets the images, so the position is counted among them.
                            files.take(position).count { it.isImageUrl() }
                        ).openDetailImages()
                    }
                } else {
                    // The context is taken here on the main thread, since requireContext throws
                    // once the fragment is detached and the IO coroutine may run later.
                    val context = requireContext()
                    // viewModelScope lasts until the view model is cleared, so the download is not
                    // tied to this view's lifecycle.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        downloadAndOpenFile(url, viewModel, context)
                    }
                }
            }
            historyRecycler = binding.issuesRecycler
        }
        issuesRecycler.adapter = adapter
    }

    override fun setupObservers() = with(viewModel) {
        // The loading flag drives the swipe-refresh spinner, so the spinner also shows during
        // scroll-triggered page loads.
        loading.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefreshLayout.isRefreshing = isLoading
        }
        error.observe(viewLifecycleOwner) { isError ->
            binding.issuesEmptyPlaceholder.visibility = if (isError) View.VISIBLE else View.GONE
        }
        issues.observe(viewLifecycleOwner) { list ->
            // Every issue gets a pending entry built from its own data appended to its history
            val newItems = (list ?: listOf()).map { issue ->
                issue.history = (issue.history ?: emptyList()).toMutableList().apply {
                    add(
                        IssueHistoryItem(
                            issue.description,
                            issue.createdAt,
                            TaskStatus.PENDING,
                            listOf()
                        )
                    )
                }
                return@map issue
            }

            // A new list is built because ListAdapter ignores a submission of the same list
            // instance it already holds.
            val currentList = ArrayList<IssueGroup>().apply {
                addAll(adapter.currentList)
                addAll(newItems)
            }
            adapter.submitList(currentList)
            // The recycler is hidden only when the page is empty and no earlier pages are shown.
            binding.issuesRecycler.visibility =
                if (list.isNullOrEmpty() && adapter.itemCount == 0) View.GONE else View.VISIBLE
        }
    }

    override fun setupTranslations(translations: List<AppTranslation>) = with(binding) {
        this@IssuesFragment.translations = translations
        issuesTitle.text = getTranslate(translations, "appeals.title")

        adapter.translations = translations
        // Every row is rebound so that already visible items pick up the new texts.
        adapter.notifyDataSetChanged()

        issuesEmptyTitle.text = getTranslate(translations, "appeals.no_appeals")

        filterView.firstButtonText = getTranslate(translations, "appeals.active_and_pending")
        filterView.secondButtonText = getTranslate(translations, "appeals.completed_and_canceled")
    }
}
