/*
 * Shows the user's saved payment cards and pays the current invoice with the selected card, or
 * starts adding a new card. init prepares the list and pull-to-refresh, reads the navigation
 * arguments and requests the cards. The invoice id goes into the activity-scoped StatusViewModel,
 * and the pay click reads it back from there. Results for the card list, card adding and payment
 * each arrive through their own LiveData and observer.
 */
package com.app.argo.invoice.ui.payment_of_invoice

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.cards.ui.PaymentCardAdapter
import com.mixpanel.android.mpmetrics.MixpanelAPI
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.showDialogOneButton
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.invoice.databinding.FragmentPaymentOfInvoiceBinding
import app.observers.CardsListObserver
import app.observers.FragmentResultObserver
import app.observers.ResponseLogObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.invoice.cards.CardsPaymentViewModel
import app.invoice.cards.StatusViewModel
import app.invoice.cards.payInvoice
import app.invoice.cards.addCard

class PaymentOfInvoiceFragment :
    BaseFragment<FragmentPaymentOfInvoiceBinding>(R.layout.fragment_payment_of_invoice) {

    val paymentViewModel: CardsPaymentViewModel by viewModel()
    val cardViewModel: StatusViewModel by activityViewModels()
    val sharedPrefManager: SharedPrefManager by inject()
    val userSharedViewModel: IUserSharedViewModel by activityViewModel()
    val helper: MixpanelAPI by inject()

    // Stores the card picked in the list in the activity-scoped view model.
    val cardsAdapter: PaymentCardAdapter by lazy {
        PaymentCardAdapter(requireContext()) { total ->
            cardViewModel.total.value = total
        }
    }

    override val binding: FragmentPaymentOfInvoiceBinding by viewBinding(FragmentPaymentOfInvoiceBinding::bind)

    override fun init() {
        // The pay click indexes cards with selectedPosition, so starting disabled keeps it from
        // firing before any card list has arrived.
        binding.btnPay.isEnabled = false
        binding.containerSwipeRefresh.apply {
            setColorSchemeResources(
                com.app.argo.data.R.color.light_blue,
                com.app.argo.data.R.color.dark_blue,
            )
            // A pull only re-requests the cards; the new list comes back through cardsLiveData
            // like the first load.
            setOnRefreshListener { paymentViewModel.getCards() }
        }
        binding.cardsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cardsAdapter
        }

        // orEmpty turns missing arguments or a missing key into a non-matching value, so the
        // dialog appears only for exactly "success".
        val addedCard = arguments?.getString("card_adding_status").orEmpty()
        if (addedCard == "success") {
            showDialogOneButton(
                getTranslateUnobserved("cards.new_method_add"),
                getTranslateUnobserved("cards.back_to_cards"),
            ) { dialog -> dialog.dismiss() }
        }

        // A missing or zero invoice id leaves the shared value untouched.
        arguments?.getInt("invoice_id", 0).takeIf { it != 0 }?.let {
            // cardViewModel is scoped to the activity, so the id outlives this fragment, for
            // example while the user is away adding a card.
            cardViewModel.count.value = it
        }
        binding.containerAddCard.isVisible = false
        // The first load of cards; its result is handled in setupObservers.
        paymentViewModel.getCards()
    }

    override fun setupListeners() {
        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.btnPay.setOnClickListener {
            // Mixpanel's timeEvent starts timing "Payment", so the event's duration is measured
            // when that event is later tracked.
            helper.timeEvent("Payment")
            // An unset invoice id is sent as 0. With three cards and selectedPosition 1, the
            // second card's card_id is sent.
            paymentViewModel.payInvoice(cardViewModel.count.value ?: 0, cardsAdapter.cards[cardsAdapter.selectedPosition].card_id)
        }
        // The provider's page URL comes first; the addCardLiveData observer then opens it.
        binding.btnAddCard.setOnClickListener {
            paymentViewModel.addCard("https://deeplink.example/cards/")
        }
    }

    override fun setupObservers() {
        // Binding to viewLifecycleOwner ties each observer to the current view, so a recreated
        // view registers fresh observers rather than keeping the old ones.
        paymentViewModel.cardsLiveData.observe(viewLifecycleOwner, CardsListObserver(this, 1))
        paymentViewModel.addCardLiveData.observe(viewLifecycleOwner, FragmentResultObserver(this, 2))
        paymentViewModel.payInvoiceLiveData.observe(viewLifecycleOwner, ResponseLogObserver(this, 2))
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        with(binding) {
            heading.text = getTranslate(translations, "invoice.choose_card")
            tvInfo.text = getTranslate(translations, "cards.info")
            tvAddCard.text = getTranslate(translations, "button.add_card")
            btnPay.text = getTranslate(translations, "button.pay")
        }
        cardsAdapter.apply {
            // The adapter builds its rows from these translations, so it must rebind every row to
            // show the new texts.
            this.translations = translations
        }.notifyDataSetChanged()
    }
}
