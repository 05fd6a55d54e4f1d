/*
 * Handles one-off results for three screens, chosen by the type given at construction. On the
 * cards and invoice-payment screens it receives an add-card response. When that response carries
 * data, it navigates to the add-card web view and passes the returned URL under a bundle key that
 * differs per screen. On the choose-main-card screen it receives a card list, hides the progress
 * bar, stops refreshing and replaces the adapter's cards. Every branch ignores responses whose
 * data is null.
 */
package app.observers;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.reflect.KProperty;

import com.app.argo.ayianapa.R;
import com.app.argo.common.base.BaseFragment;
import com.app.argo.domain.models.response.card.AddCardResponse;
import com.app.argo.domain.models.response.card.AddCardResponseData;
import com.app.argo.domain.models.response.card.Card;
import com.app.argo.domain.models.response.card.CardsResponse;
import com.app.argo.domain.models.response.card.ResponseCards;
import com.app.argo.invoice.ui.cards.CardsFragment;
import com.app.argo.invoice.ui.cards.ChooseMainCardFragment;
import com.app.argo.invoice.ui.payment_of_invoice.PaymentOfInvoiceFragment;

import java.util.List;

import app.cards.ui.SimplePaymentCardAdapter;
import com.app.argo.invoice.databinding.FragmentChooseMainCardBinding;

public final class FragmentResultObserver implements Observer {
    // Selects which fragment's handler runs: 0 cards, 1 choose main card, else payment of invoice
    public final int type;
    /**
     * Cast in each branch to the fragment that matches type; a mismatch throws ClassCastException
     * when a value arrives.
     */
    public final Object fragment;

    public FragmentResultObserver(BaseFragment fragment, int i) {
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
                AddCardResponse response = (AddCardResponse) obj;
                if (response.getData() != null) {
                    Bundle bundle = new Bundle();
                    AddCardResponseData data = response.getData();
                    // The ternary repeats the check above, so data is non-null here, but getUrl
                    // may still return null, which stores a null string under the key.
                    bundle.putString("add_card_from_cards", data != null ? data.getUrl() : null);
                    // Passing null NavOptions navigates with the destination's default options.
                    NavHostFragment.findNavController(cardsFragment).navigate(R.id.addCardWebViewFragment, bundle, null);
                    return;
                }
                return;
            case 1:
                ChooseMainCardFragment chooseMainCardFragment = (ChooseMainCardFragment) owner;
                ResponseCards it = (ResponseCards) obj;
                if (it.getData() != null) {
                    FragmentChooseMainCardBinding chooseMainCardBinding = chooseMainCardFragment.getBinding();
                    chooseMainCardBinding.progressBar.setVisibility(8);
                    // The progress and refresh indicators are cleared before the list is checked,
                    // so they stop even when results is null and the old cards stay.
                    chooseMainCardBinding.chooseMainCardRefreshLayout.setRefreshing(false);
                    CardsResponse data2 = it.getData();
                    if (data2 != null) {
                        List<Card> results = data2.getResults();
                        if (results != null) {
                            SimplePaymentCardAdapter adapter = chooseMainCardFragment.getAdapter();
                            adapter.cards.clear();
                            adapter.cards.addAll(results);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                PaymentOfInvoiceFragment paymentFragment = (PaymentOfInvoiceFragment) owner;
                AddCardResponse response2 = (AddCardResponse) obj;
                // data3 is read before the check and only feeds the bundle; the second getData
                // call in the condition decides whether navigation happens.
                AddCardResponseData data3 = response2.getData();
                if (response2.getData() != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("add_card_from_payment", data3 != null ? data3.getUrl() : null);
                    NavHostFragment.findNavController(paymentFragment).navigate(R.id.addCardWebViewFragment, bundle2, null);
                    return;
                }
                return;
        }
    }
}
