/*
 * Shows the announcement list with text search, a sort popup, pull-to-refresh, page-by-page
 * loading and a card for unread issues. Typing, refreshing, the first setup and the adapter's
 * portion callback all call filterViewModel.loadAnnouncements in the view model's scope. Their
 * jobs are kept in fields so that a newer search or portion load can cancel the older one. Results
 * come back through filterViewModel.announcements, which a fragment-owned main-thread scope
 * collects: the shown list is replaced when isDefaultPage() is true and appended to otherwise. The
 * loading flag, the empty event and the translations are mirrored onto the views in the same way.
 */
package com.app.argo.announcement.ui.announcement

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.announcements.AnnouncementAdapter
import com.mixpanel.android.mpmetrics.MixpanelAPI
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.announcement.databinding.FragmentAnnouncementListBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseActivity
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.base.Portionable
import com.app.argo.common.getTranslate
import com.app.argo.common.gone
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.popup_filter.PopUpWindowFilter
import com.app.argo.common.popup_filter.adapters.ItemPopupFilter
import com.app.argo.common.visible
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import app.announcement.AnnouncementViewModel
import app.navigation.NavigationClickListener
import app.navigation.PopupFilterItemClickListener
import kotlin.properties.Delegates
import com.app.argo.data.R as DataR

class AnnouncementFragment : BaseFragment<FragmentAnnouncementListBinding>(R.layout.fragment_announcement_list) {

    override val binding: FragmentAnnouncementListBinding by viewBinding(FragmentAnnouncementListBinding::bind)

    /**
     * Handles of in-flight loads. cancelJobs stops all three, so a new search or portion load does
     * not race an older request still writing into the view model.
     */
    private var textSearchJob: Job? = null
    var pendingJob: Job? = null
    private var loadJob: Job? = null

    /**
     * SupervisorJob keeps a failing collector from cancelling its siblings. onDestroyView cancels
     * only the children, so the scope stays active and can launch again for the next view.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Safe calls skip jobs that were never started. Cancelling an already finished job has no
     * effect.
     */
    fun cancelJobs() {
        textSearchJob?.cancelChildren()
        textSearchJob?.cancel()
        loadJob?.cancelChildren()
        loadJob?.cancel()
        pendingJob?.cancelChildren()
        pendingJob?.cancel()
    }

    private val activityViewModel: IActivityViewModel by activityViewModel()
    val userSharedViewModel: IUserSharedViewModel by activityViewModel()

    val sharedPrefManager: SharedPrefManager by inject()
    val analyticsTracker: MixpanelAPI by inject()

    /**
     * Assigned in init; reading it before then throws IllegalStateException.
     */
    var popUpFilter: PopUpWindowFilter by Delegates.notNull()

    val filterViewModel: AnnouncementViewModel by viewModel()

    override fun init() {
        // The two sort options. Each one's first string is used as a translation key for its
        // label, and the four colours come from the data module's palette.
        val items = arrayListOf<ItemPopupFilter>()
        items.add(
            ItemPopupFilter(
                1,
                "announcement.dispatch_time",
                "dispatch_time",
                ContextCompat.getColor(requireContext(), DataR.color.black),
                ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                ContextCompat.getColor(requireContext(), DataR.color.white),
                ContextCompat.getColor(
                    requireContext(),
                    DataR.color.select_background_popup
                ),
            )
        )
        items.add(
            ItemPopupFilter(
                2,
                "announcements.page_title",
                "title",
                ContextCompat.getColor(requireContext(), DataR.color.black),
                ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                ContextCompat.getColor(requireContext(), DataR.color.white),
                ContextCompat.getColor(
                    requireContext(),
                    DataR.color.select_background_popup
                ),
            )
        )

        // The chosen item's position and the item itself are kept in the view model, so the sort
        // label survives view recreation and translation updates.
        popUpFilter = PopUpWindowFilter(requireContext(), items, PopupFilterItemClickListener(this))
        // Closing the popup also hides a keyboard left open from the search field.
        popUpFilter.setOnDismissListener {
            hideKeyboard()
        }

        // User fields are read through safe calls. Android's JSONObject.put with a null value
        // removes the key, so with no user the event carries no Role or Email.
        JSONObject().also { infoUser ->
            infoUser.put("Role", userSharedViewModel.user?.role)
            infoUser.put("Email", userSharedViewModel.user?.email)
            infoUser.put("Company", sharedPrefManager.getSubdomainForUrl())
            val analAmp = analyticsTracker
            // The event is sent only when the user has not opted out of tracking.
            if (!(analAmp.hasOptedOutTracking())) {
                analAmp.track("News list", infoUser)
            }
        }

        with(binding) {
            layoutRefresh.setColorSchemeResources(DataR.color.light_blue, DataR.color.dark_blue)

            // Tapping the list area takes focus away from the search box and closes the keyboard.
            layoutRefresh.setOnClickListener {
                inputSearch.clearFocus()
                hideKeyboard()
            }

            tvHeader.setOnClickListener {
                popUpFilter.showAsDropDown(tvHeader)
            }

            // A placeholder label only; setupTranslations replaces it, using the stored sort
            // choice if there is one.
            tvSorted.text = getTranslateUnobserved("button.sort_by")

            // adapter and scrollListener are property initialisers declared further down. They
            // already exist when init runs because they are set at construction.
            recyclerAnnouncements.adapter = adapter
            recyclerAnnouncements.layoutManager = LinearLayoutManager(context)
            recyclerAnnouncements.addOnScrollListener(scrollListener)
        }
    }

    /**
     * Clearing the held list lets filterNotNull in setupObservers skip it, so the next view's
     * collector does not start from the old list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        filterViewModel.announcements.value = null
        // Stops the collectors that touch this view's binding.
        scope.coroutineContext.cancelChildren()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The keyboard closes only when a drag starts and the search field has focus; flings
            // and idle states are ignored.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (binding.inputSearch.isFocused) hideKeyboard()
            }
        }
    }

    override fun setupListeners() {
        binding.inputSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Comparing against the stored query prevents a reload when the text is set to
                    // the value already searched. Typing "ab" after "a" cancels the load for "a"
                    // and starts one for "ab".
                    if (s.toString() != filterViewModel.searchQuery.value) {
                        cancelJobs()
                        // Runs on IO and passes true, as the refresh and the first load do; only
                        // the portion load passes false.
                        textSearchJob = filterViewModel.viewModelScope.launch(Dispatchers.IO) {
                            filterViewModel.loadAnnouncements(
                                s.toString(),
                                filterViewModel.isFilterApplied(),
                                filterViewModel.getOrdering(),
                                true
                            )

                            // Set only after loadAnnouncements returns, so a search that was
                            // cancelled midway leaves the previous query stored.
                            filterViewModel.searchQuery.value = s.toString()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )

        binding.issuesCardContainer.setOnClickListener {
            findNavController().navigate(R.id.toNotifications)
        }

        // The query is read at the moment of the gesture. The request starts without cancelJobs
        // and runs on the view model scope's default dispatcher.
        binding.layoutRefresh.setOnRefreshListener {
            val searchText = binding.inputSearch.text.toString()
            // Stored in loadJob, so that a search started meanwhile cancels it and its older
            // response cannot replace the search's results.
            loadJob = filterViewModel.viewModelScope.launch {
                filterViewModel.loadAnnouncements(
                    searchText,
                    filterViewModel.isFilterApplied(),
                    filterViewModel.getOrdering(),
                    true
                )
            }
        }

        binding.btnSort.setOnClickListener(NavigationClickListener(this, 1))

        binding.btnSorted.setOnClickListener {
            popUpFilter.showAsDropDown(binding.tvSorted)
        }
    }

    override fun setupObservers() {
        val baseActivity = requireActivity()
        // The issue card is driven only when the host is a BaseActivity. It starts from the
        // activity's hasUnreadIssues flag, and the observer later switches it by the unseen count.
        if (baseActivity is BaseActivity) {
            activityViewModel.countUnreadMessageLiveData.observe(
                viewLifecycleOwner,
                Observer { messagesCount ->
                    messagesCount?.let {
                        // With a count of 3 the filled group shows and the plain group hides; with
                        // 0 it is the reverse. A null count leaves both as they are.
                        it.unseenClientIssuesCount?.let { count ->
                            binding.issuesFillGroup.visibility =
                                if (count.toInt() > 0) View.VISIBLE else View.GONE
                            binding.issuesGroup.visibility =
                                if (count.toInt() > 0) View.GONE else View.VISIBLE
                        }
                    }
                }
            )
            binding.issuesFillGroup.visibility = if (baseActivity.hasUnreadIssues) View.VISIBLE else View.GONE
            binding.issuesGroup.visibility = if (baseActivity.hasUnreadIssues) View.GONE else View.VISIBLE
        }

        scope.launch {
            activityViewModel.languageWasChangedChannel.collect {
                // Clear and resubmit the same items so they are rebound with the new language
                val currentList = adapter.currentList.toList()
                adapter.submitList(emptyList()) { adapter.submitList(currentList) }
            }
        }

        // This placeholder is separate from tvNoResults, which the announcements collector below
        // controls.
        filterViewModel.emptyEvent.observe(viewLifecycleOwner) {
            binding.announcementEmptyPlaceholder.visibility = if (it) View.VISIBLE else View.GONE
        }

        scope.launch {
            filterViewModel.announcements.asSharedFlow()
                .filterNotNull()
                .onEach { announcements ->
                    Timber.d("Announcements paging :: Loaded - IsInitialState = ${filterViewModel.isDefaultPage()}")
                    // On a default page the whole list is replaced. An empty result shows
                    // tvNoResults in place of the recycler.
                    if (filterViewModel.isDefaultPage()) {
                        if (announcements.isEmpty()) {
                            binding.tvNoResults.visible(true)
                            binding.recyclerAnnouncements.gone(true)
                        } else {
                            binding.tvNoResults.gone(true)
                            binding.recyclerAnnouncements.visible(true)
                        }
                        // The callback runs after the diff is applied, so the scroll to the top
                        // sees the new items.
                        adapter.submitList(announcements.toMutableList()) {
                            binding.recyclerAnnouncements.scrollToPosition(0)
                        }
                    } else {
                        // Next portion: append to what is already shown
                        val newItems = announcements.toMutableList()
                        // currentList is read-only, so a mutable copy is built and the combined
                        // list is resubmitted.
                        val list = adapter.currentList.toMutableList()
                        list.addAll(newItems)
                        adapter.submitList(list)
                    }
                    Timber.d("Received announcements: ${announcements.size}")
                }
                .flowOn(Dispatchers.Main)
                .collect()
        }

        scope.launch {
            // The refresh spinner follows the view model's loading flag, including for loads the
            // swipe gesture did not start.
            filterViewModel.loading.asStateFlow()
                .onEach { binding.layoutRefresh.isRefreshing = it }
                .collect()
        }

        // First load, with an empty query and the current filter and ordering. It is kept in
        // loadJob so that typing or a portion load cancels it.
        loadJob = filterViewModel.viewModelScope.launch(Dispatchers.IO) {
            filterViewModel.loadAnnouncements(
                "",
                filterViewModel.isFilterApplied(),
                filterViewModel.getOrdering(),
                true
            )
        }
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        // The adapter gets the list too, for use when it binds rows.
        adapter.translations = translations
        with(binding) {
            tvNoResults.text = getTranslate(translations, "announcements.announcements_not_found")
            tvHeader.text = getTranslate(translations, "announcements.page_title")
            // -1 means no sort option was picked yet. Otherwise popupFilter holds the last picked
            // item, whose position was stored in selectedIndex.
            tvSorted.text = if (filterViewModel.selectedIndex == -1) {
                getTranslate(translations, "button.sort_by")
            } else {
                getTranslate(translations, filterViewModel.popupFilter.text)
            }
            issuesFillTitle.text = getTranslate(translations, "appeals.title")
            issuesTitle.text = getTranslate(translations, "appeals.title")
            issuesFillSubtitle.text = getTranslate(translations, "appeals.changes")
            issuesSubtitle.text = getTranslate(translations, "appeals.not_changes")

            // The popup's option labels are translated with the same list.
            popUpFilter.addTranslation(translations)
            // Read with the key spelled as it stands here.
            val placeholder = getTranslate(translations, "announcments.no_announcments_client")
            announcementEmptyTitle.text = placeholder

            inputSearch.hint = getTranslate(translations, "announcements.search")
        }
    }

    /**
     * The adapter calls onLoadPortion when more items are needed, using the portionOffset given
     * here.
     */
    private val adapter = AnnouncementAdapter(
        object : Portionable {
            override val portionOffset: Int = 8

            override fun onLoadPortion() {
                // Cancels every tracked job, including a running search, before the next portion
                // is requested.
                cancelJobs()

                val searchText = binding.inputSearch.text.toString()

                loadJob = filterViewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Checked when the coroutine starts, so no request is made if the fragment
                    // stopped being visible in the meantime.
                    if (isVisible) {
                        filterViewModel.loadAnnouncements(
                            searchText,
                            filterViewModel.isFilterApplied(),
                            filterViewModel.getOrdering(),
                            false
                        )
                    }
                }
            }
        },
        {
            // A row click opens the detail screen with the item's id, and isDeepLink false marks
            // it as opened from the list.
            findNavController().navigate(
                R.id.toAnnouncementDetailed, bundleOf(
                    "announcementId" to it.id,
                    "isDeepLink" to false
                )
            )
        }
    )
}
