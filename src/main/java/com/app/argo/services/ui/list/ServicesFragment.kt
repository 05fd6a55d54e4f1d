/*
 * Shows a list of services, either the top-level list or the contents of one category; the
 * category navigation argument chooses which, and 0 means top level. onViewCreated subscribes to
 * the view model, attaches the adapter and logs an analytics event, then calls updateHeader, which
 * sets the back behaviour and layout and starts the right load call. Each state goes to
 * handleState, which switches between the list, the refresh spinner and the empty placeholder.
 * Taps in the adapter reach the two navigator callbacks.
 */
package com.app.argo.services.ui.list

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.ui.BaseFragment
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.services.databinding.FragmentServicesBinding
import app.services.adapter.ServiceAdapter as ServicesAdapter
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.orbitmvi.orbit.viewmodel.observe
import services.ServicesEffect

class ServicesFragment : BaseFragment(R.layout.fragment_services) {

    private val binding by viewBinding(FragmentServicesBinding::bind)
    private val viewModel by viewModel<ServicesViewModel>()
    private val sharedPrefManager: SharedPrefManager by inject()
    private val userSharedViewModel: IUserSharedViewModel by activityViewModel()
    private val analyticsManager: MixpanelAPI by inject()
    private val tokenManager: TokenManager by inject()
    private val args: ServicesArguments by navArgs()

    /**
     * This is lazy, so it is built on first use in onViewCreated, when requireContext can succeed.
     * It belongs to the fragment, so the same instance is reattached if the view is recreated.
     */
    private val adapter by lazy {
        ServicesAdapter(
            requireContext(), sharedPrefManager, tokenManager, ServiceDetailNavigator(this), CategoryNavigator(this)
        )
    }

    /**
     * Uses the system display density and truncates the result: at density 2.75, 16 dp gives 44.0
     * and so 44 px, while 18 dp gives 49.5 and so 49 px.
     */
    private fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).toInt()

    private fun updateHeader() = binding.run {
        if (args.category == 0) {
            // As on the screens of common.base.BaseFragment, this enabled no-op callback swallows
            // system back while the top-level list is shown.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() { }
            })
            viewModel.load()
            backButton.visibility = View.GONE
            binding.servicesHeader.visibility = View.GONE
            servicesTitle.layoutParams = (servicesTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = dpToPx(16)
            }
        } else {
            // The callback is tied to viewLifecycleOwner, so it is removed when this view is
            // destroyed and each new view registers its own.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            })
            viewModel.load(id = args.category)
            backButton.visibility = View.VISIBLE
            servicesHeader.visibility = View.VISIBLE
            binding.servicesTitle.visibility = View.VISIBLE
            // The category name from the arguments becomes the title here, which is why
            // setupTranslations writes the translated title into the header instead.
            servicesTitle.text = args.name
            backButton.layoutParams = (backButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = dpToPx(16)
            }
            servicesTitle.layoutParams = (servicesTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = dpToPx(18)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel
        val viewLifecycleOwner = viewLifecycleOwner

        // State and effects reach the handlers only while the view is at least STARTED.
        viewModel.observe(
            viewLifecycleOwner,
            Lifecycle.State.STARTED,
            ::handleState,
            ::handleSideEffect
        )

        binding.rvServices.adapter = adapter
        // On Android's JSONObject, putting a null value removes the key, so with no user loaded
        // the Role and Email properties are absent from the event.
        JSONObject().apply {
            put("Role", userSharedViewModel.user?.role)
            put("Email", userSharedViewModel.user?.email)
            put("Company", sharedPrefManager.getSubdomainForUrl())
        }.also { propertiesJson ->
            if (!analyticsManager.hasOptedOutTracking()) {
                analyticsManager.track("Services list", propertiesJson)
            }
        }
        updateHeader()
        binding.layoutRefresh.run {
            setColorSchemeResources(com.app.argo.data.R.color.light_blue, com.app.argo.data.R.color.dark_blue)
            // Reloads using the category id from the arguments; the refresh spinner stops once
            // handleState receives items or a placeholder.
            setOnRefreshListener { viewModel.load(args.category) }
        }

        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        if (this.args.category == 0) {
            binding.servicesTitle.text = translations.getTranslate("services-mobile.title")
        } else {
            binding.servicesHeader.text = translations.getTranslate("services-mobile.title")
        }
        binding.servicesDescription.text = translations.getTranslate("services-mobile.description")
        binding.servicesEmptyTitle.text = translations.getTranslate("services-mobile.no_services")
        // Every row may show translated text, so the whole list is rebound rather than single
        // items.
        adapter.translations = translations
        adapter.notifyDataSetChanged()
    }

    /**
     * Acts on the first non-null of items, loadingState and placeholderState, so items win even
     * when a loading state is also set; if all three are null, the views stay as they were.
     */
    private fun handleState(state: ServicesViewState) {
        state.items?.let {
            binding.servicesTitle.visibility = View.VISIBLE
            binding.servicesDescription.visibility = View.VISIBLE
            binding.rvServices.visibility = View.VISIBLE
            binding.servicesEmptyPlaceholder.visibility = View.GONE
            binding.layoutRefresh.run { isRefreshing = false }
            (binding.rvServices.adapter as ServicesAdapter).items = it
        } ?: state.loadingState?.let {
            binding.servicesDescription.visibility = View.VISIBLE
            binding.servicesTitle.visibility = View.VISIBLE
            binding.rvServices.visibility = View.VISIBLE
            binding.servicesEmptyPlaceholder.visibility = View.GONE
            // While loading, the list stays visible under the refresh spinner rather than being
            // cleared.
            binding.layoutRefresh.run { isRefreshing = true }
        } ?: state.placeholderState?.let {
            binding.servicesDescription.visibility = View.GONE
            binding.servicesTitle.visibility = View.GONE
            binding.rvServices.visibility = View.GONE
            binding.servicesEmptyPlaceholder.visibility = View.VISIBLE
            binding.layoutRefresh.run { isRefreshing = false }
        }
    }

    private fun handleSideEffect(sideEffect: ServicesEffect) {
        // This screen reacts to no side effects.
    }
}
