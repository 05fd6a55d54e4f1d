/*
 * Shows the details of one service, chosen by the service id in the navigation arguments, and lets
 * the user act on the service's scripts. init starts the load and logs a view event. The observers
 * then fill in the text, split the scripts by type into three adapters and load the image through
 * Glide. The filter view decides which of those adapters the single recycler shows. Translations
 * can arrive before or after the service data, so formattedPrice and translations are kept in
 * fields and the price line is rebuilt on either path.
 */
package com.app.argo.services.ui.detail

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.mixpanel.android.mpmetrics.MixpanelAPI
import app.ui.adapter.AttachmentAdapter
import app.ui.adapter.MessageAdapter
import app.ui.adapter.ServiceLinkAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.extensions.getFullFilenameFromUrl
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.domain.models.response.attachment.AttachmentFile
import com.app.argo.domain.models.response.services.ServiceScriptType
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.services.databinding.FragmentServiceDetailBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import servicedetail.ServiceDetailFragmentArgs
import servicedetail.ServiceDetailViewModel

class ServiceDetailFragment : BaseFragment<FragmentServiceDetailBinding>(R.layout.fragment_service_detail) {
    override val binding: FragmentServiceDetailBinding by viewBinding(FragmentServiceDetailBinding::bind)
    private val args by navArgs<ServiceDetailFragmentArgs>()

    val viewModel: ServiceDetailViewModel by viewModel()
    /**
     * Holds the last list given to setupTranslations and stays empty until then, so the service
     * observer formats the price with whatever translations have arrived so far.
     */
    var translations: List<AppTranslation> = emptyList()
    private val prefManager: SharedPrefManager by inject()
    private val analytics: MixpanelAPI by inject()
    private val userViewModel: IUserSharedViewModel by activityViewModel()
    private val tokenManager: TokenManager by inject()

    /**
     * Stays empty until the service emits, which lets setupTranslations rebuild the price line
     * even when it runs before the data is loaded.
     */
    private var formattedPrice = ""

    /**
     * Created lazily on first use because requireContext needs an attached fragment. The same
     * instance is kept, so switching the filter back keeps its files and download states.
     */
    private val filesAdapter by lazy {
        AttachmentAdapter(requireContext()).apply {
            onFileClick = FileSelectedHandler(this@ServiceDetailFragment)
        }
    }
    private val quickMessageAdapter: MessageAdapter by lazy {
        MessageAdapter(requireContext()).apply {
            trackScenario(ServiceScriptType.QUICK_MESSAGE.value)
            onMessageClick = InputDialogHandler(this@ServiceDetailFragment)
        }
    }
    private val linkAdapter: ServiceLinkAdapter by lazy {
        ServiceLinkAdapter(requireContext()).apply {
            trackScenario(ServiceScriptType.LINK.value)
            onScriptClick = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.action))) }
        }
    }

    override fun init() {
        // The callback is tied to this view's lifecycle, so it is removed when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
        // Only starts the request; the results come back through the LiveData that setupObservers
        // watches.
        viewModel.loadServiceDetails(args.serviceId)
        trackService()
        // The files list is shown first, which matches filter position 0.
        binding.scriptsRecycler.adapter = filesAdapter
    }

    override fun setupListeners() {
        with(binding) {
            backButton.setOnClickListener { findNavController().navigateUp() }
            // Position 0 shows files, 1 shows quick messages and any other value shows links. The
            // delayed transition animates the container while the adapter is swapped.
            filterView.onItemSelectListener = { position ->
                TransitionManager.beginDelayedTransition(scriptsContainer)
                scriptsRecycler.adapter = when (position) {
                    0 -> filesAdapter
                    1 -> quickMessageAdapter
                    else -> linkAdapter
                }
            }
        }
    }

    override fun setupObservers() {
        viewModel.attachment.observe(viewLifecycleOwner) { file ->
            with(filesAdapter) {
                // An entry equal to the emitted file is replaced in place (the first match, found
                // by indexOf); otherwise the file is appended. Equality comes from
                // AttachmentFile's equals. The whole list is rebound because no position is
                // tracked.
                if (files.contains(file)) files[files.indexOf(file)] = file else files.add(file)
                notifyDataSetChanged()
            }
        }
        // The spinner and the content are always shown in opposite states.
        viewModel.isLoadingData.observe(viewLifecycleOwner) { visible ->
            with(binding) {
                progressBar.isVisible = visible
                contentLayout.isVisible = !visible
            }
        }
        viewModel.service.observe(viewLifecycleOwner) { service ->
            with(binding) {
                formattedPrice = service.formattedInitialAmount
                serviceName.text = service.name
                serviceShortDesc.text = service.shortDescription
                serviceDescription.text = service.description
                // For example, translations "From" and "€" with amount "25.00" give "From 25.00€".
                // If translations have not arrived yet, the empty list is used.
                serviceFromPrice.text = "%s %s%s"
                    .format(getTranslate(translations, "services-mobile.from"), service.formattedInitialAmount, getTranslate(translations, "invoice.euro"))
                // Scripts whose type is not one of these three are not shown anywhere.
                val files = service.scripts.filter { it.type == ServiceScriptType.FILE }
                val quickMessages = service.scripts.filter { it.type == ServiceScriptType.QUICK_MESSAGE }
                val links = service.scripts.filter { it.type == ServiceScriptType.LINK }

                // Each filter button is enabled only when its group has at least one script.
                // updateVisibility runs after all three flags are set.
                filterView.apply {
                    firstButtonEnable = files.isNotEmpty()
                    secondButtonEnable = quickMessages.isNotEmpty()
                    thirdButtonEnable = links.isNotEmpty()
                    updateVisibility()
                }
                // A file counts as loaded when it is already stored on the device
                filesAdapter.files.clear()
                filesAdapter.files.addAll(files.map {
                    val context = requireContext()
                    val status = if (viewModel.fileManager.fileExists(context, it.action.getFullFilenameFromUrl())) {
                        LoadStatus.SUCCESS
                    } else {
                        LoadStatus.NONE
                    }
                    // The id and size are fixed placeholders; only the URL, name and on-disk
                    // status come from the script.
                    AttachmentFile(id = 0, url = it.action, size = "0", downloadStatus = status, name = it.name)
                })
                filesAdapter.notifyDataSetChanged()
                // Quick messages receive only their action text, while links keep the whole script
                // object because the click handler reads its action.
                quickMessageAdapter.submitList(quickMessages.map { it.action })
                linkAdapter.submitList(links)

                // A null or blank image path means no image is requested.
                service.imageForRetrieve?.takeUnless { it.isBlank() }?.let {
                    val url: String
                    val glideUrl: GlideUrl
                    if (tokenManager.accessToken.isEmpty()) {
                        // The path's first character is dropped before it is joined to the base,
                        // so "/a.png" is appended as "a.png".
                        url = prefManager.getUrlForFiles() + it.substring(1)
                        glideUrl = GlideUrl(url, Headers.DEFAULT)
                    } else {
                        url = prefManager.getUrlForFiles() + it.substring(1)
                        val headers = LazyHeaders.Builder()
                            .addHeader("Content-Type", "application/json; charset=utf-8")
                            .addHeader("Authorization", "Bearer ${tokenManager.accessToken}").build()
                        glideUrl = GlideUrl(url, headers)
                    }
                    val requestList = Glide.with(requireContext())
                        .asBitmap()
                        .load(glideUrl)
                    // A CustomTarget built without a size asks Glide for the original size.
                    // Clearing the load empties the image and puts the placeholder in as the
                    // background.
                    requestList.into(object : CustomTarget<Bitmap?>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                            binding.serviceImage.setImageDrawable(null)
                            binding.serviceImage.background = placeholder
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            binding.serviceImage.setImageBitmap(resource)
                        }
                    })
                }

            }
        }
    }

    /**
     * This may run before or after the service observer. If it runs before, formattedPrice is
     * still empty and the line shows only the two translated parts.
     */
    override fun setupTranslations(translations: List<AppTranslation>) {
        this.translations = translations
        with(binding) {
            filterView.apply {
                firstButtonText = getTranslate(translations, "service-mobile.download_pdf")
                secondButtonText = getTranslate(translations, "service-mobile.send_quick_message")
                thirdButtonText = getTranslate(translations, "service-mobile.links")
            }
            serviceFromPrice.text = "%s %s%s"
                .format(getTranslate(translations, "services-mobile.from"), formattedPrice, getTranslate(translations, "invoice.euro"))
            // Reading filesAdapter here creates it if it does not exist yet. It is then rebound so
            // its rows pick up the new strings.
            filesAdapter.translations = translations
            filesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sends a quick message as the user edited it in the input dialog.
     */
    fun sendInput(text: String) = viewModel.sendQuickMessage(text)

    /**
     * Sends a "Service" event once for each init. The event carries role, email and company
     * subdomain; with org.json, a null role or email leaves that key out. Nothing is sent if the
     * user has opted out.
     */
    @Suppress("TYPE_MISMATCH")
    private fun trackService() {
        val properties = JSONObject().apply {
            put("Role", userViewModel.user?.role)
            put("Email", userViewModel.user?.email)
            put("Company", prefManager.getSubdomainForUrl())
        }
        if (!analytics.hasOptedOutTracking()) {
            analytics.track("Service", properties)
        }
    }

    /**
     * Uses the same base properties as trackService plus the scenario type, and sends them as an
     * "Initial scenario" event, again only when the user has not opted out.
     */
    @Suppress("TYPE_MISMATCH")
    fun trackScenario(scenario: String) {
        val properties = JSONObject().apply {
            put("Role", userViewModel.user?.role)
            put("Email", userViewModel.user?.email)
            put("Company", prefManager.getSubdomainForUrl())
            put("Type scenario", scenario)
        }
        if (!analytics.hasOptedOutTracking()) {
            analytics.track("Initial scenario", properties)
        }
    }
}
