/*
 * Shows the user's saved cards in a pull-to-refresh list, starts card adding, and asks for
 * confirmation before a card is removed. init logs an analytics event, wires the list and swipe
 * control, and requests the cards. It then reads "card_adding_status", which the add-card web view
 * passes back, to show a success dialog or log a failed attempt. Results from the view model are
 * handled by observer objects bound to this fragment. OnCardDeletedJob asks for the list again
 * half a second after a deletion.
 */
package com.app.argo.invoice.ui.cards

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.cards.ui.CardAdapter
import app.cards.ui.CardClickListener
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.showDialogOneButton
import com.app.argo.common.showDialogTwoButton
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.models.response.card.Card
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.invoice.databinding.FragmentCardsBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.mixpanel.android.mpmetrics.MixpanelAPI
import app.invoice.cards.CardsViewModel
import app.invoice.cards.addCard
import app.observers.CardsListObserver
import app.observers.FragmentResultObserver
import app.observers.ResponseLogObserver
import kotlinx.coroutines.CoroutineScope

class CardsFragment : BaseFragment<FragmentCardsBinding>(R.layout.fragment_cards) {

    override val binding by viewBinding(FragmentCardsBinding::bind)
    val cardsViewModel by viewModel<CardsViewModel>()
    /**
     * Scoped to the activity, so the user comes from the model that the activity's other screens
     * share.
     */
    private val userSharedViewModel: IUserSharedViewModel by activityViewModel()

    private val analytics : MixpanelAPI by inject()
    private val sharedPrefManager: SharedPrefManager by inject()

    /**
     * Created once per fragment instance, so it keeps its listener and translations until the
     * fragment itself is gone.
     */
    val adapter by lazy { CardAdapter() }


    override fun init() {

        val properties = JSONObject()
        // org.json drops a key whose value is null, so a missing user leaves Role and Email out of
        // the event instead of sending nulls.
        properties.put("Role", userSharedViewModel.user?.role)
        properties.put("Email", userSharedViewModel.user?.email)
        properties.put("Company", sharedPrefManager.getSubdomainForUrl())
        // Events are sent only while the user has not opted out of tracking.
        if (analytics.hasOptedOutTracking().not()) {
            analytics.track(
               "Cards list",
               properties)
        }

        val color1 = com.app.argo.data.R.color.light_blue
        val color2 = com.app.argo.data.R.color.dark_blue
        binding.swipe.setColorSchemeResources(color1, color2)
        // Pulling down re-requests the whole list through the same call as the first load.
        binding.swipe.setOnRefreshListener { cardsViewModel.getCards() }

        binding.cardsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.cardsRecyclerView.adapter = adapter

        binding.containerAddCard.visibility = View.GONE

        // The spinner is turned on before the first request, so the initial load looks like a
        // refresh.
        binding.swipe.isRefreshing = true

        cardsViewModel.getCards()

        // Falls back to an empty text when no status was passed, so a normal opening takes neither
        // branch below.
        val status = arguments?.getString("card_adding_status") ?: ""

        if (status == "success") {

            val properties = JSONObject()
            properties.put("Role", userSharedViewModel.user?.role)
            properties.put("Email", userSharedViewModel.user?.email)
            // Only the success event carries a card type, always "EU"; the cancel event has no
            // such property.
            properties.put("Type card", "EU")
            properties.put("Status binding", "Success")
            properties.put("Company", sharedPrefManager.getSubdomainForUrl())
            if (analytics.hasOptedOutTracking().not()) {
                analytics.track(
                    "Card adding",
                    properties)
            }

            showDialogOneButton(
                getTranslateUnobserved("cards.new_method_add"),
                getTranslateUnobserved("cards.back_to_cards"),
                btnOneClick = {
                    it.dismiss()
                }
            )
        }

        // A cancelled attempt is logged as failed, but unlike success it shows no dialog.
        if (arguments?.getString("card_adding_status") == "cancel") {

            val properties = JSONObject()
            properties.put("Role", userSharedViewModel.user?.role)
            properties.put("Email", userSharedViewModel.user?.email)
            properties.put("Status binding", "Failed")
            properties.put("Company", sharedPrefManager.getSubdomainForUrl())
            if (analytics.hasOptedOutTracking().not()) {
                analytics.track(
                    "Card adding",
                    properties)
            }

        }
    }

    override fun setupObservers() {
        cardsViewModel.addCardLiveData.observe(viewLifecycleOwner, FragmentResultObserver(this, 0))

        // A deletion (204) reloads the list after 500 ms, giving the backend time to apply it.
        cardsViewModel.deleteCardLiveData.observe(viewLifecycleOwner, ResponseLogObserver(this, 0))

        cardsViewModel.cardsLiveData.observe(viewLifecycleOwner, CardsListObserver(this, 0))
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        binding.apply {
            heading.text = getTranslate(translations, "cards.cards")
            tvInfo.text = getTranslate(translations, "cards.info")
            tvAddCard.text = getTranslate(translations, "button.add_card")
            btnChooseMainCard.text = getTranslate(translations, "cards.choose_default_card")
        }
        adapter.apply {
            // The adapter gets the translations and redraws every row, so rows already on screen
            // show the new texts.
            this.translations = translations
            notifyDataSetChanged()
        }
    }

    override fun setupListeners() {

        // Passes the same return prefix that AddCardWebViewFragment waits for, so the web flow can
        // hand its result back.
        binding.btnAddCard.setOnClickListener { cardsViewModel.addCard("https://deeplink.example/cards/") }

        binding.btnChooseMainCard.setOnClickListener {
            findNavController().navigate(R.id.cardRadioChooseFragment)
        }

        adapter.listener = object : CardClickListener<Card> {
            override fun onItemClick(view: View, position: Int, item: Card) {
                val card = (item as Card)
                // The prompt joins the translation, brand and last four digits; for example
                // "Remove", "Visa" and "4242" give "Remove Visa 4242?".
                showDialogTwoButton(
                    getTranslateUnobserved("cards.remove") + " " + card.brand + " " + card.last4 + "?",
                    getTranslateUnobserved("cards.yes"),
                    getTranslateUnobserved("boolean.not_have"),
                    btnRightClick = DeleteCardConfirmListener(this@CardsFragment, card),
                    btnLeftClick = DismissDialogListener
                )
            }
        }
    }

    /**
     * Started after a card was deleted: reloads the list 500 ms later, giving the backend time to
     * apply the removal.
     */
    class OnCardDeletedJob(private val fragment: CardsFragment) : suspend (CoroutineScope) -> Unit {
        /**
         * Implements a suspending function on a CoroutineScope, so an instance can be given to
         * launch; if that scope is cancelled during the 500 ms delay, getCards is never called.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            delay(500)
            fragment.cardsViewModel.getCards()
        }
    }
}
