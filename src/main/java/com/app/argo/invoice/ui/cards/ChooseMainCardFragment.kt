/*
 * Lists the user's payment cards and lets a tap make a non-default card the main one. init sets up
 * pull-to-refresh and the list, then starts the first load. setupListeners wires the back button
 * and the card tap. The observers feed the view model's results back into the screen. The dialog
 * button class at the bottom closes the success dialog and moves to the cards screen.
 */
package com.app.argo.invoice.ui.cards

import app.cards.ui.PaymentCardClickListener
import app.cards.ui.SimplePaymentCardAdapter
import android.app.Dialog
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.getTranslate
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.models.response.card.Card
import com.app.argo.invoice.databinding.FragmentChooseMainCardBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.invoice.cards.ChooseMainCardViewModel
import app.invoice.cards.setMainCard
import app.observers.FragmentResultObserver
import app.observers.ResponseLogObserver

class ChooseMainCardFragment : BaseFragment<FragmentChooseMainCardBinding>(R.layout.fragment_choose_main_card) {

    override val binding: FragmentChooseMainCardBinding by viewBinding(FragmentChooseMainCardBinding::bind)

    val viewModel: ChooseMainCardViewModel by viewModel()
    /**
     * Created on first access without locking; requireContext() throws if that first access comes
     * before the fragment is attached.
     */
    val adapter: SimplePaymentCardAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SimplePaymentCardAdapter(requireContext())
    }
    override fun init() {
        binding.chooseMainCardRefreshLayout.setColorSchemeResources(
            com.app.argo.data.R.color.light_blue,
            com.app.argo.data.R.color.dark_blue
        )
        // A pull refetches the whole card list.
        binding.chooseMainCardRefreshLayout.setOnRefreshListener {
            viewModel.getCards()
        }
        binding.chooseMainCardRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ChooseMainCardFragment.adapter
        }
        // Loads once on start, so the list fills without a pull.
        viewModel.getCards()
    }

    override fun setupListeners() {
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        adapter.listener = object : PaymentCardClickListener<Card> {
            override fun onItemClick(view: View, position: Int, item: Card) {
                // Tapping the card that is already default does nothing: no request is sent and no
                // progress bar is shown.
                if (!item.is_default) {
                    // setMainCard takes no argument, so the chosen card is handed over by setting
                    // this field first.
                    viewModel.card = item
                    viewModel.setMainCard()
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun setupObservers() {
        // The cards replace the adapter's list; the progress and refresh indicators stop.
        viewModel.cardsLiveData.observe(viewLifecycleOwner, FragmentResultObserver(this, 1))
        // On success a dialog names the new main card and leads back to the cards list.
        viewModel.setMainCardLiveData.observe(viewLifecycleOwner, ResponseLogObserver(this, 1))
    }

    override fun setupTranslations(translations: List<AppTranslation>) {
        binding.heading.text = getTranslate(translations, "invoice.choose_card")
        // Translations change the text in every row, so the whole list is redrawn, not single
        // items.
        adapter.translations = translations
        adapter.notifyDataSetChanged()
    }

    /**
     * The dialog's button: back to the cards list, then close the dialog.
     */
    class NavigateToCardsListener(private val fragment: ChooseMainCardFragment) : (Dialog) -> Unit {
        override fun invoke(dialog: Dialog) {
            // Navigates first, while the dialog is still open, then dismisses it.
            fragment.findNavController().navigate(R.id.cardsFragment, null, null)
            dialog.dismiss()
        }
    }
}
