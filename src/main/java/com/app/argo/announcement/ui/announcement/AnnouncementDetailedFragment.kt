/*
 * Shows one announcement, picked by the id in the navigation arguments, and logs a "News"
 * analytics event when the screen initialises. setupObservers asks the view model to load that
 * announcement, and setupTranslations collects the view model's detailed flow to fill the title,
 * content, cover image, date and header. The spinner is turned on when collection starts and off
 * on each non-null value, so it acts only as a loading indicator. Collection is tied to the view
 * lifecycle, so it stops when the view is destroyed.
 */
package com.app.argo.announcement.ui.announcement

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.announcement.databinding.FragmentAnnouncementDetailedBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.extractTimeFromDate
import com.app.argo.common.getDateDescription
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import app.announcement.AnnouncementDetailedViewModel
import app.navigation.AnnouncementDetailedFragmentArgs
import app.navigation.NavigationClickListener
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AnnouncementDetailedFragment :
    BaseFragment<FragmentAnnouncementDetailedBinding>(R.layout.fragment_announcement_detailed) {

    override val binding: FragmentAnnouncementDetailedBinding by viewBinding(FragmentAnnouncementDetailedBinding::bind)
    private val viewModel: AnnouncementDetailedViewModel by viewModel()
    private val sharedViewModel: IUserSharedViewModel by activityViewModel()
    private val sharedPrefManager: SharedPrefManager by inject()
    private val analytics: MixpanelAPI by inject()
    val navArgs: AnnouncementDetailedFragmentArgs by navArgs()

    override fun init() {
        // The pull gesture is disabled, but isRefreshing is still set from code below to show
        // loading.
        binding.swipeRefresh.isEnabled = false
        val props = JSONObject().apply {
            // If the shared view model has no user, role and email are null, and JSONObject.put
            // with null drops those keys.
            put("Role", sharedViewModel.user?.role)
            put("Email", sharedViewModel.user?.email)
            put("Company", sharedPrefManager.getSubdomainForUrl())
        }
        // The event is tracked only while the user has not opted out of tracking.
        if (!analytics.hasOptedOutTracking())
            analytics.track("News", props)
    }

    override fun setupListeners() {
        binding.btnBack.setOnClickListener(NavigationClickListener(this, 0))
    }

    override fun setupObservers() {
        // This only starts the load; the result arrives through viewModel.detailed, which is
        // collected in setupTranslations.
        viewModel.getAnnouncementDetailed(navArgs.announcementId)
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        // Using the view lifecycle scope keeps binding writes from running after the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // Null values are skipped, so the spinner stays on until the first real announcement
            // arrives.
            viewModel.detailed.filterNotNull().onStart {
                binding.swipeRefresh.isRefreshing = true
            }.onEach {
                binding.swipeRefresh.isRefreshing = false
                binding.tvDescription.text = it.content
                binding.tvTitle.text = it.title
                // If the announcement has no own image URL, the default image is used; when both
                // are null, Glide is given a null URL.
                val url = it.image?.url ?: it.defaultImage?.url
                Glide.with(requireContext()).load(url).into(binding.imgCover)
                // When time is null, the date and time views keep whatever text they had before.
                it.time?.let { time ->
                    binding.tvDate.text = getDateDescription(translations, "dd MMMM yyyy", time)
                    binding.tvTime.text = extractTimeFromDate(time)
                }
                binding.tvHeader.text =
                    getTranslate(translations, "announcements.announcement")
            }.collect()
        }
    }
}
