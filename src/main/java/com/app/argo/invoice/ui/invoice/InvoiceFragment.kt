/*
 * Shows a paged list of invoices and the controls that change it: a sort popup, a sort-direction
 * arrow, an unpaid-only toggle and pull-to-refresh. Every control that changes the query writes
 * its choice into InvoicesViewModel, calls cancelJobs and then launches fetchInvoicesPage again,
 * so the view model holds the shared query state (selectedPosition, filter, searchQuery,
 * isSearchSuspended, refreshing). Tapping an invoice card either starts a file download or opens
 * the file already fetched. Download progress comes back through the downloadInvoice LiveData and
 * is copied into the matching adapter row. Pay taps move to the payment screen, and a
 * "key_payment" result from that flow reloads the list; most actions also send a Mixpanel event.
 */
package com.app.argo.invoice.ui.invoice

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.cards.ui.CardActionListener
import app.cards.ui.CardSelectListener
import app.cards.ui.InvoiceListAdapter
import app.cards.ui.PaymentCardSelectListener
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.getTranslate
import app.invoice.cards.ViewFileAction
import invoice.loading.InvoiceFragmentPortion
import invoice.loading.collectInvoicesPage
import invoice.loading.collectLoading
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.popup_filter.PopUpWindowFilter
import com.app.argo.common.popup_filter.adapters.ItemPopupFilter
import com.app.argo.common.popup_filter.adapters.PopupFilterClickCallback
import com.app.argo.common.visible
import com.app.argo.domain.enums.LoadStatus
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.models.response.invoice.Invoices
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.invoice.databinding.FragmentInvoiceBinding
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import app.invoice.cards.InvoicesViewModel
import app.invoice.cards.StatusViewModel
import com.app.argo.data.R as DataR

/**
 * Works through the BaseFragment hooks init, setupObservers, setupListeners and setupTranslations.
 * popUpFilter is only assigned inside init, so setupListeners and setupTranslations depend on init
 * having run first.
 */
class InvoiceFragment : BaseFragment<FragmentInvoiceBinding>(R.layout.fragment_invoice) {

    companion object {
        /**
         * Sits in the companion and takes the fragment as a parameter, so the adapter callbacks
         * can share it; a companion can still read the fragment's private sharedPrefManager and
         * analytics. It first tracks "Invoice details" and then picks an action from the row's
         * downloadStatus. NONE and ERROR start downloadAndOpenFile. LOADING only logs, so a second
         * tap never starts a parallel download. SUCCESS reopens the file already on disk, and a
         * null status does nothing.
         */
        fun downloadInvoice(fragment: InvoiceFragment, invoices: Invoices) {
            val jsonObject = JSONObject()

            // On Android, JSONObject.put with a null value removes the key, so a missing user or
            // role simply leaves "Role" (and "Email" below) out of the event.
            jsonObject.put(
                "Role",
                fragment.userSharedViewModel.user?.role
            )
            jsonObject.put(
                "Email",
                fragment.userSharedViewModel.user?.email
            )
            jsonObject.put("Invoice number", invoices.invoice_number)
            jsonObject.put("Company", fragment.sharedPrefManager.getSubdomainForUrl())

            fragment.analytics.track("Invoice details", jsonObject)

            when (invoices.downloadStatus) {
                LoadStatus.NONE -> {
                    Timber.d("\n Info: Скачиваем файл..")
                    fragment.invoiceViewModel.downloadAndOpenFile(
                        fragment.requireContext(),
                        invoices
                    )
                }

                LoadStatus.LOADING -> {
                    Timber.d("\n Info: Уже скачиваем..")
                }

                LoadStatus.SUCCESS -> {
                    Timber.d("\n Info: Файл уже скачан")
                    // The view is launched in the view model's scope on Dispatchers.IO, so opening
                    // the file is not tied to this fragment's view lifecycle and does no file work
                    // on the main thread.
                    ViewFileAction(
                        fragment.invoiceViewModel,
                        fragment.requireContext(),
                        invoices
                    ).let { fragment.invoiceViewModel.viewModelScope.launch(Dispatchers.IO) { it.viewFile() } }
                }

                LoadStatus.ERROR -> {
                    Timber.d("\n Info: Скачиваем файл..")
                    fragment.invoiceViewModel.downloadAndOpenFile(
                        fragment.requireContext(),
                        invoices
                    )
                }

                null -> {}
            }
        }
    }


    override val binding: FragmentInvoiceBinding by viewBinding(FragmentInvoiceBinding::bind)

    /**
     * Scoped to this fragment, so the sort and filter state it holds lasts only as long as the
     * fragment instance.
     */
    val invoiceViewModel: InvoicesViewModel by viewModel()

    /**
     * Scoped to the activity, so the invoice number written to it before navigation can still be
     * read by the payment screen.
     */
    private val paymentViewModel: StatusViewModel by activityViewModels()

    /**
     * Activity-scoped as well; isClient() from here decides which sort options, which layout
     * tweaks and which fetch mode are used.
     */
    val userSharedViewModel: IUserSharedViewModel by activityViewModel()

    private val sharedPrefManager: SharedPrefManager by inject()

    private val analytics: MixpanelAPI by inject()

    /**
     * The SupervisorJob keeps one failed child (for example a collector) from cancelling its
     * siblings. onDestroyView cancels only the children, so the scope itself stays usable when the
     * view is created again.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds the page fetch started most recently, so the next query change can cancel it before
     * starting a new one.
     */
    var invoicesJob: Job? = null
    var downloadJob: Job? = null

    /**
     * Cancels children before the job itself, for both jobs. Calling it before each relaunch stops
     * an older fetch from finishing after a newer one and overwriting its results. Null jobs are
     * skipped.
     */
    fun cancelJobs() {
        downloadJob?.cancelChildren()
        downloadJob?.cancel()
        invoicesJob?.cancelChildren()
        invoicesJob?.cancel()
    }

    /**
     * Accessing this before setupPopupFilter assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var popUpFilter: PopUpWindowFilter

    // The adapter asks for the next portion of invoices when the list is scrolled to its end.
    val invoicesAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // The next portion continues the paging (clearData false) in downloadJob, after cancelJobs.
        InvoiceListAdapter(InvoiceFragmentPortion(0, this)).apply { isClient = userSharedViewModel.isClient() }
    }

    /**
     * Runs the one-time view setup: it tracks the "Invoices list" event, wires the payment result
     * listener, builds the sort options for the user's role, adjusts the layout for that role and
     * connects refresh and the RecyclerView.
     */
    override fun init() {
        val jsonObject = JSONObject()

        jsonObject.put(
            "Role",
            userSharedViewModel.user?.role
        )
        jsonObject.put(
            "Email",
            userSharedViewModel.user?.email
        )
        jsonObject.put("Company", sharedPrefManager.getSubdomainForUrl())


        analytics.track("Invoices list", jsonObject)

        // The lambda's first argument is the request key, so code is always "key_payment" here and
        // the branch always runs. The reload goes through the fragment's own scope, so it is
        // cancelled in onDestroyView.
        setFragmentResultListener("key_payment") { code, _ ->
            when (code) {
                "key_payment" -> {
                    cancelJobs()
                    invoicesJob = scope.launch(Dispatchers.IO) {
                        invoiceViewModel.fetchInvoicesPage(userSharedViewModel.isClient())
                    }
                }
            }
        }

        // Each ItemPopupFilter pairs a translation key (text) with the server sort field
        // (orderBy). Clients get six options, with ids 1 to 6.
        if (userSharedViewModel.isClient()) {
            val lst = mutableListOf(
                ItemPopupFilter(
                    id = 1,
                    text = "invoice.invoice_date",
                    orderBy = "invoice_date",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = 2,
                    text = "invoice.amount",
                    orderBy = "amount",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = 3,
                    text = "invoice.invoice_period",
                    orderBy = "period",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = 4,
                    text = "invoice.service_type",
                    orderBy =  "service_type",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = 5,
                    text = "invoice.company_name",
                    orderBy = "company_name",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = 6,
                    text = "invoice.unit",
                    orderBy = "unit_name",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                )
            )
            // Builds popUpFilter from the list; the popup reports taps by list position, and
            // setupPopupFilter keeps that position, not the id.
            setupPopupFilter(lst)
        } else {
            // With a = 1, the ids below run 2 to 8, so together with the first item the eight
            // non-client options are numbered 1 to 8.
            val a = 1
            val lst = mutableListOf(
                ItemPopupFilter(
                    id = 1,
                    text = "invoice.invoice_date",
                    orderBy = "invoice_date",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = a + 1,
                    text = "invoice.project",
                    orderBy = "project_name",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = a + 2,
                    text = "invoice.unit",
                    orderBy = "unit_name",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = a + 3,
                    text = "invoice.service_type",
                    orderBy = "service",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = a + 4,
                    text = "invoice.invoice_period",
                    orderBy = "period",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = a + 5,
                    text = "invoice.amount",
                    orderBy = "amount",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = a + 6,
                    text = "invoice.status",
                    orderBy = "payment_date",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                ),
                ItemPopupFilter(
                    id = a + 7,
                    text = "invoice.invoice_number",
                    orderBy = "invoice_number",
                    defColorText = ContextCompat.getColor(requireContext(), DataR.color.black),
                    selectColorText = ContextCompat.getColor(requireContext(), DataR.color.main_blue),
                    defColorBackground = ContextCompat.getColor(requireContext(), DataR.color.white),
                    selectColorBackground = ContextCompat.getColor(requireContext(), DataR.color.select_background_popup)
                )
            )
            // Non-clients sort on some fields that differ from clients, for example "service"
            // instead of "service_type" and "project_name" instead of "company_name".
            setupPopupFilter(lst)

        }

        // For clients the root view's bottom margin is set to 0 and the unpaid toggle is shown.
        if (userSharedViewModel.isClient()) {
            val params = view?.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 0
            view?.layoutParams = params

            binding.btnUnpaidFilter.visible(true)
        } else {
            // For non-clients with two or more sections the toggle is INVISIBLE, not GONE, so it
            // still takes up its space in the layout.
            if (!userSharedViewModel.isLessThanTwoSections()) {
                val params = view?.layoutParams as ViewGroup.MarginLayoutParams
                view?.layoutParams = params
                binding.btnUnpaidFilter.visibility = View.INVISIBLE

            }
        }

        binding.tvSorted.text = getTranslateUnobserved("button.sort_by")
        binding.btnUnpaidFilter.text = getTranslateUnobserved("invoice.unpaid")
        // The refresh spinner cycles through the two given colors.
        binding.layoutRefresh.apply {
            setColorSchemeResources(
                DataR.color.light_blue,
                DataR.color.dark_blue
            )
            // A pull reloads from the current sort and filter state; the fetch runs in the view
            // model's scope on IO.
            setOnRefreshListener {
                cancelJobs()
                invoicesJob = invoiceViewModel.viewModelScope.launch(Dispatchers.IO) {
                    invoiceViewModel.fetchInvoicesPage(userSharedViewModel.isClient())
                }
            }
        }

        binding.recyclerViewInvoices.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = invoicesAdapter
        }
    }

    /**
     * Besides the two observers, this also starts the first page fetch when the view is set up.
     */
    override fun setupObservers() {
        // Each emission carries one invoice with its latest progress and status.
        invoiceViewModel.downloadInvoice.observe(viewLifecycleOwner) { invoice ->
            if (invoice != null) {
                Timber.d(
                    "\n\n Percent Invoices LiveData: \n" +
                            " Percent: ${invoice.downloadProgress} \n Status: ${invoice.downloadStatus}"
                )

                // Matches rows by id and scans the whole current list. The row object is changed
                // in place, and then notifyItemChanged is called with that row as the payload, so
                // the adapter can rebind only the progress part.
                invoicesAdapter.currentList.forEachIndexed { index, invoices ->
                    if (invoices.id == invoice.id) {
                        invoices.downloadProgress = invoice.downloadProgress
                        invoices.downloadStatus = invoice.downloadStatus
                        Timber.d(
                            "\n Invoices: $invoices \n isLoad: ${invoice.downloadStatus}" +
                                    " \n progress: ${invoice.downloadProgress}"
                        )
                        lifecycleScope.launch {
                            invoicesAdapter.notifyItemChanged(index, invoices)
                        }
                    }
                }
            }
        }
        // Updates the placeholder only while the list is empty: it is shown while isLoading is
        // true and hidden when it turns false. Once rows exist, the placeholder is left as it is.
        invoiceViewModel.isLoading.observe(viewLifecycleOwner) {
            if (invoicesAdapter.itemCount == 0) binding.invoiceEmptyPlaceholder.isVisible = it
        }
        // The initial fetch runs in viewModelScope, so leaving the view does not cancel it; only
        // cancelJobs does.
        invoicesJob = invoiceViewModel.viewModelScope.launch(Dispatchers.IO) {
            invoiceViewModel.fetchInvoicesPage(userSharedViewModel.isClient())
        }
    }



    /**
     * Starts both collectors on the fragment scope, so onDestroyView stops them and the next
     * setupListeners call starts them again.
     */
    override fun setupListeners() {
        scope.launch {
            collectInvoicesPage(invoiceViewModel)
        }

        scope.launch {
            collectLoading()
        }

        // selectedPosition -1 means no sort field is chosen, and then the arrow does nothing.
        // Otherwise each tap flips isSearchSuspended and shows the matching arrow (false shows up,
        // true shows down). Because searchQuery keeps its value, the reload uses the same field in
        // the other direction.
        binding.btnSortedUpOrDown.setOnClickListener {
            if (invoiceViewModel.selectedPosition != -1) {
                invoiceViewModel.isSearchSuspended = !invoiceViewModel.isSearchSuspended
                binding.btnSortedUpOrDown.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        if (!invoiceViewModel.isSearchSuspended) DataR.drawable.ic_arrow_up else DataR.drawable.ic_arrow_down
                    )
                )
                cancelJobs()
                invoicesJob = invoiceViewModel.viewModelScope.launch(Dispatchers.IO) {
                    invoiceViewModel.fetchInvoicesPage(userSharedViewModel.isClient())
                }
            }
        }

        // Marks the button selected while the popup is open; the dismiss listener in
        // setupPopupFilter clears the mark.
        binding.btnSorted.setOnClickListener {
            binding.btnSorted.isSelected = true
            popUpFilter.showAsDropDown(binding.btnSorted)
        }

        // Puts the invoice id under "invoice_id" in the navigation bundle for the payment
        // destination and tracks "Prepare payment" before leaving.
        invoicesAdapter.onPayClick = object : CardSelectListener<Invoices> {
            override fun onItemClick(view: View, position: Int, data: Invoices) {
                val invoices = data as Invoices
                Timber.tag("DA").d("InvoiceId: ${invoices.id}")
                val bundle = Bundle().apply {
                    putInt("invoice_id", invoices.id)
                }

                val jsonObject = JSONObject()

                jsonObject.put("Role", userSharedViewModel.user?.role)
                jsonObject.put("Email", userSharedViewModel.user?.email)
                jsonObject.put("Company", invoices.company_name)
                jsonObject.put("Invoice number", invoices.invoice_number)
                jsonObject.put("Company", sharedPrefManager.getSubdomainForUrl())

                analytics.track("Prepare payment", jsonObject)

                // A null invoice number is stored as an empty string, so the shared text is never
                // null.
                paymentViewModel.text = invoices.invoice_number ?: ""
                findNavController()
                    .navigate(R.id.paymentOfInvoiceFragment, bundle)
            }
        }

        // Details and retry taps both end in downloadInvoice, so the row's downloadStatus alone
        // decides whether to download or just open the file.
        invoicesAdapter.onDetailsClick = object : PaymentCardSelectListener<Invoices> {
            override fun onItemClick(view: View, position: Int, data: Invoices) {
                val invoices = data as Invoices
                downloadInvoice(this@InvoiceFragment, invoices)
            }
        }

        invoicesAdapter.onDownloadRetry = object : CardActionListener<Invoices> {
            override fun onItemClick(view: View, position: Int, data: Invoices) {
                val invoices = data as Invoices
                downloadInvoice(this@InvoiceFragment, invoices)
            }
        }

        // The refreshing LiveData holds the unpaid-only flag, and a null value counts as off. For
        // example, null becomes true on the first tap, the label becomes the "invoice.all" text
        // (offering to go back to all invoices), and the list reloads.
        binding.btnUnpaidFilter.setOnClickListener {
            invoiceViewModel.refreshing.value = invoiceViewModel.refreshing.value != true
            binding.btnUnpaidFilter.text = getTranslateUnobserved(
                if (invoiceViewModel.refreshing.value == true) "invoice.all" else "invoice.unpaid"
            )
            cancelJobs()
            invoicesJob = invoiceViewModel.viewModelScope.launch(Dispatchers.IO) {
                invoiceViewModel.fetchInvoicesPage(userSharedViewModel.isClient())
            }
        }
    }
    /**
     * Runs with a fresh translation list. The sort label shows the chosen filter's text, or the
     * default when selectedPosition is -1, and the unpaid toggle's text follows the refreshing
     * flag. This uses popUpFilter, so init must already have assigned it.
     */
    override fun setupTranslations(translations: List<AppTranslation>) {
        invoicesAdapter.translations = translations
        binding.tvSorted.text =
            if (invoiceViewModel.selectedPosition == -1) getTranslate(translations, "button.sort_by") else getTranslate(
                translations, invoiceViewModel.filter.text
            )
        binding.btnUnpaidFilter.text = getTranslate(translations, "invoice.unpaid")

        popUpFilter.addTranslation(translations)

        binding.heading.text = getTranslate(translations, "invoice.invoices")
        binding.headingPlaceholder.text = getTranslate(translations, "invoice.invoices")
        binding.textPlaceholder.text = getTranslate(translations, "invoice.no_bills")
        // This branch settles the toggle label: false or null gives "invoice.unpaid", and true
        // gives "invoice.all".
        if (invoiceViewModel.refreshing.value != true) {
            binding.btnUnpaidFilter.text = getTranslate(translations, "invoice.unpaid")
        } else {
            if (invoiceViewModel.refreshing.value == true) {
                binding.btnUnpaidFilter.text = getTranslate(translations, "invoice.all")
            }
        }

        binding.invoiceEmptyTitle.text = getTranslate(translations, "invoices.no_invoices_client")

    }

    /**
     * Builds the sort popup and its tap handler. Tapping the option that is already selected
     * clears the sort; tapping any other option selects it. Either way the list is reloaded and an
     * analytics event is sent.
     */
    private fun setupPopupFilter(
        filterList: List<ItemPopupFilter>
    ) {
        popUpFilter =
            PopUpWindowFilter(requireContext(), filterList, object : PopupFilterClickCallback<ItemPopupFilter> {
                override fun onItemClick(view: View, position: Int, item: ItemPopupFilter) {
                    // Clearing sets selectedPosition back to -1 and searchQuery to an empty
                    // string, which is also the state that makes the direction arrow ignore taps.
                    if (invoiceViewModel.selectedPosition == position) {
                        binding.btnSortedUpOrDown.setImageDrawable(
                            AppCompatResources.getDrawable(
                                requireContext(),
                                DataR.drawable.ic_unselected_sort
                            )
                        )
                        popUpFilter.setSelect(-1)
                        invoiceViewModel.selectedPosition = -1
                        invoiceViewModel.searchQuery.value = ""
                        binding.tvSorted.text = getTranslateUnobserved("button.sort_by")

                    } else {
                        // A new field keeps the current direction: the arrow shows
                        // isSearchSuspended as it is now, not reset.
                        if (!invoiceViewModel.isSearchSuspended) binding.btnSortedUpOrDown.setImageDrawable(
                            AppCompatResources.getDrawable(
                                requireContext(),
                                DataR.drawable.ic_arrow_up
                            )
                        ) else binding.btnSortedUpOrDown.setImageDrawable(
                            AppCompatResources.getDrawable(
                                requireContext(),
                                DataR.drawable.ic_arrow_down
                            )
                        )
                        invoiceViewModel.selectedPosition = position
                        invoiceViewModel.filter = item
                        popUpFilter.setSelect(position)
                        // The fetch reads its sort field from searchQuery, so it must be set
                        // before the relaunch below.
                        invoiceViewModel.searchQuery.value = item.orderBy
                        binding.tvSorted.text =
                            getTranslateUnobserved(item.text)
                    }

                    // The reload runs after the state changes above, so it always sees the new
                    // selection or the cleared one.
                    cancelJobs()

                    invoicesJob = invoiceViewModel.viewModelScope.launch(Dispatchers.IO) {
                        invoiceViewModel.fetchInvoicesPage(userSharedViewModel.isClient())
                    }

                    val jsonObject = JSONObject()

                    jsonObject.put(
                        "Role",
                        userSharedViewModel.user?.role
                    )
                    jsonObject.put(
                        "Email",
                        userSharedViewModel.user?.email
                    )
                    // A leading '-' marks descending order.
                    jsonObject.put(
                        "Sorting parameters",
                        invoiceViewModel.let { invoiceViewModel ->
                            if (!invoiceViewModel.isSearchSuspended && invoiceViewModel.searchQuery.value
                                    .isNotEmpty()
                            ) "-${invoiceViewModel.searchQuery.value}" else invoiceViewModel.searchQuery.value
                        }
                    )

                    analytics.track("Invoices list sorting", jsonObject)
                }
            })

        // Fires both when an option is tapped and when the user taps outside the popup.
        popUpFilter.setOnDismissListener {
            binding.btnSorted.isSelected = false
        }

    }

    /**
     * Stops the collectors and any reload started by the result listener, since these run on the
     * fragment scope. Fetches launched in viewModelScope and downloadJob are not touched here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Reloads the first page of invoices with the current sort and filter.
     */
    class InvoiceSetupRefreshCoroutine(private val fragment: InvoiceFragment) : suspend (CoroutineScope) -> Unit {
        /**
         * The instance keeps a strong reference to the fragment it was built with, for as long as
         * the instance itself is held.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            popUpFilterCoroutine(fragment)
        }
    }
}
