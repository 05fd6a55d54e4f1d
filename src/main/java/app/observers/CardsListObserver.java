/*
 * Reacts to a newly loaded list of saved cards by updating the screen of the fragment that created
 * it, chosen by the type given at construction. For the cards screen it switches the list's
 * visibility, shows the content and add-card rows, replaces the adapter's cards and stops the
 * swipe-refresh spinner. For the invoice payment screen it also removes the progress bar, enables
 * paying only when at least one card exists, and restores the selected card position before
 * refilling the adapter. Each branch casts both the owner and the emitted value, so type must
 * match the fragment passed in, and the observed LiveData must emit ResponseCards.
 */
package app.observers;

import androidx.lifecycle.Observer;

import kotlin.reflect.KProperty;

import com.app.argo.common.base.BaseFragment;
import com.app.argo.domain.models.response.card.Card;
import com.app.argo.domain.models.response.card.CardsResponse;
import com.app.argo.domain.models.response.card.ResponseCards;
import com.app.argo.invoice.ui.cards.CardsFragment;
import com.app.argo.invoice.ui.payment_of_invoice.PaymentOfInvoiceFragment;

import java.util.List;

import app.cards.ui.CardAdapter;
import app.cards.ui.PaymentCardAdapter;
import com.app.argo.invoice.databinding.FragmentPaymentOfInvoiceBinding;

public final class CardsListObserver implements Observer {
    // Selects which fragment's handler runs: 0 cards, else payment of invoice
    public final int type;
    /**
     * Held as Object and cast in each branch; if it does not match type, a ClassCastException is
     * thrown when the first value arrives.
     */
    public final Object fragment;

    public CardsListObserver(BaseFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.type;
        Object owner = this.fragment;
        switch (i) {
            case 0:
                CardsFragment cardsFragment = (CardsFragment) owner;
                ResponseCards responseCards = (ResponseCards) obj;
                if (responseCards.getData() != null) {
                    CardsResponse data = responseCards.getData();
                    // The ternary repeats the null check above. When results is null or empty the
                    // list becomes INVISIBLE (4), so it keeps its layout space rather than
                    // collapsing as GONE would.
                    List<Card> results = data != null ? data.getResults() : null;
                    if (results == null || results.isEmpty()) {
                        cardsFragment.getBinding().cardsRecyclerView.setVisibility(4);
                    } else {
                        cardsFragment.getBinding().cardsRecyclerView.setVisibility(0);
                    }
                    // The content layout is shown whether or not any cards came back, and with it
                    // the add-card row that init hid until the list arrived.
                    cardsFragment.getBinding().contentLayout.setVisibility(0);
                    cardsFragment.getBinding().containerAddCard.setVisibility(0);
                    if (data != null) {
                        List<Card> results2 = data.getResults();
                        if (results2 != null) {
                            // The adapter's backing list is cleared and refilled in place, and
                            // then notifyDataSetChanged redraws every row. A null results list
                            // leaves the previous cards on screen.
                            CardAdapter adapter = cardsFragment.getAdapter();
                            adapter.cards.clear();
                            adapter.cards.addAll(results2);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The spinner stops only on this path; a response with null data returns
                    // earlier and leaves it unchanged.
                    cardsFragment.getBinding().swipe.setRefreshing(false);
                    return;
                }
                return;
            default:
                PaymentOfInvoiceFragment paymentFragment = (PaymentOfInvoiceFragment) owner;
                ResponseCards it = (ResponseCards) obj;
                CardsResponse data2 = it.getData();
                if (data2 != null) {
                    // The add-card row, hidden by init, shows once the list has arrived.
                    paymentFragment.getBinding().containerAddCard.setVisibility(0);
                    List<Card> cardResults = data2.getResults();
                    // With no cards the pay button is disabled, but the list is still set VISIBLE
                    // (0) and the progress bar is removed (8 is GONE).
                    if (cardResults == null || cardResults.isEmpty()) {
                        paymentFragment.getBinding().btnPay.setEnabled(false);
                        paymentFragment.getBinding().cardsRecyclerView.setVisibility(0);
                        paymentFragment.getBinding().progressBar.setVisibility(8);
                        paymentFragment.getBinding().containerSwipeRefresh.setRefreshing(false);
                    } else {
                        FragmentPaymentOfInvoiceBinding binding = paymentFragment.getBinding();
                        binding.progressBar.setVisibility(8);
                        binding.cardsRecyclerView.setVisibility(0);
                        binding.containerSwipeRefresh.setRefreshing(false);
                        binding.btnPay.setEnabled(true);
                        // The selected row comes from the view model's total value. Null selects
                        // the first card; otherwise its int is used, so a stored 2 selects the
                        // third card. The position is set before the adapter is refilled so that
                        // the redraw already shows it.
                        if (paymentFragment.getCardViewModel().getTotal().getValue() == null) {
                            paymentFragment.getCardsAdapter().selectedPosition = 0;
                        } else {
                            PaymentCardAdapter cardsAdapter = paymentFragment.getCardsAdapter();
                            Integer position = paymentFragment.getCardViewModel().getTotal().getValue();
                            cardsAdapter.selectedPosition = position.intValue();
                        }
                        PaymentCardAdapter cardsAdapter2 = paymentFragment.getCardsAdapter();
                        List<Card> results3 = data2.getResults();
                        cardsAdapter2.cards.clear();
                        cardsAdapter2.cards.addAll(results3);
                        cardsAdapter2.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                // A response without data leaves the add-card row hidden and the other views
                // untouched, and only disables payment.
                paymentFragment.getBinding().btnPay.setEnabled(false);
                return;
        }
    }
}
