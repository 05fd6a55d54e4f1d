/*
 * Interprets server replies to card and payment actions and updates the owning screen, chosen by
 * the type given at construction. On the cards screen, a delete reply of 204 starts a background
 * job for the deleted card, while 401, 403 and 404 stop the refresh spinner and log. On the
 * choose-main-card screen, a 200 reply hides the progress bar and shows a one-button dialog naming
 * the card; 401, 403 and 404 only hide the bar. On the payment screen every reply is first
 * reported as a Payment analytics event, and then a successful status shows a dialog that leads
 * back to invoices.
 */
package app.observers;

import androidx.lifecycle.Observer;

import kotlin.reflect.KProperty;

import com.app.argo.common.FragmentExtensionsKt;
import com.app.argo.common.base.BaseFragment;
import com.app.argo.common.models.UserProfileInfoResponse;
import com.app.argo.domain.manager_interfaces.SharedPrefManager;
import com.app.argo.domain.models.response.ResponsePayInvoice;
import com.app.argo.domain.models.response.ResponseSetMainCard;
import com.app.argo.domain.models.response.card.ResponseDeleteCard;
import com.app.argo.domain.models.response.invoice.PayInvoiceResponse;
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel;
import com.app.argo.invoice.ui.cards.CardsFragment;
import com.app.argo.invoice.ui.cards.ChooseMainCardFragment;
import com.app.argo.invoice.ui.payment_of_invoice.NavigateBackDialog;
import com.app.argo.invoice.ui.payment_of_invoice.PaymentOfInvoiceFragment;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import app.cards.ui.PaymentCardAdapter;

public final class ResponseLogObserver implements Observer {
    // Selects which fragment's handler runs: 0 cards, 1 choose main card, else payment of invoice
    public final int type;
    /**
     * Cast in each branch to the fragment type selected by type; a mismatch fails with
     * ClassCastException.
     */
    public final Object fragment;

    public ResponseLogObserver(BaseFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MixpanelAPI tracker;
        int i = this.type;
        Object owner = this.fragment;
        switch (i) {
            case 0:
                CardsFragment cardsFragment = (CardsFragment) owner;
                ResponseDeleteCard deleteResponse = (ResponseDeleteCard) obj;
                if (deleteResponse != null) {
                    int statusCode = deleteResponse.getStatusCode();
                    // The nested checks act as a switch on the code, with 204 tested first. An
                    // unlisted code such as 500 falls through every branch and returns without
                    // stopping the spinner or logging.
                    if (statusCode != 204) {
                        if (statusCode != 401) {
                            if (statusCode != 403) {
                                if (statusCode == 404) {
                                    cardsFragment.getBinding().swipe.setRefreshing(false);
                                    Timber.d("\n\nDelete card: 404 Not Found");
                                    return;
                                }
                                return;
                            }
                            cardsFragment.getBinding().swipe.setRefreshing(false);
                            Timber.d("\n\nDelete card: 403 Forbidden");
                            return;
                        }
                        cardsFragment.getBinding().swipe.setRefreshing(false);
                        Timber.d("\n\nDelete card: 401 Unauthorized");
                        return;
                    }
                    // The job runs on the IO dispatcher in a newly created scope that is not tied
                    // to the fragment's lifecycle. This branch leaves the refresh spinner as it
                    // is.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CardsFragment.OnCardDeletedJob(cardsFragment));
                    Timber.d("\n\nDelete card: 204 No Content");
                    return;
                }
                return;
            case 1:
                ChooseMainCardFragment chooseMainCardFragment = (ChooseMainCardFragment) owner;
                ResponseSetMainCard mainCardResponse = (ResponseSetMainCard) obj;
                if (mainCardResponse != null) {
                    // Timber.tag applies only to the next log call on this thread, so only the
                    // status line below carries the tag.
                    Timber.tag("DA");
                    Timber.d("Status: " + mainCardResponse.getStatus());
                    int statusCode2 = mainCardResponse.getStatusCode();
                    if (statusCode2 != 200) {
                        if (statusCode2 != 401) {
                            if (statusCode2 != 403) {
                                if (statusCode2 == 404) {
                                    chooseMainCardFragment.getBinding().progressBar.setVisibility(8);
                                    Timber.d("404 Not Found");
                                    return;
                                }
                                return;
                            }
                            chooseMainCardFragment.getBinding().progressBar.setVisibility(8);
                            Timber.d("403 Forbidden");
                            return;
                        }
                        chooseMainCardFragment.getBinding().progressBar.setVisibility(8);
                        Timber.d("401 Unauthorized");
                        return;
                    }
                    chooseMainCardFragment.getBinding().progressBar.setVisibility(8);
                    // The message joins the brand and last four digits of the card held by the
                    // view model and a translated suffix, with single spaces between them. The
                    // button's listener is a NavigateToCardsListener built around this fragment.
                    FragmentExtensionsKt.showDialogOneButton(chooseMainCardFragment, chooseMainCardFragment.getViewModel().getCard().getBrand() + ' ' + chooseMainCardFragment.getViewModel().getCard().getLast4() + ' ' + chooseMainCardFragment.getTranslateUnobserved("cards.appointed_main_card"), chooseMainCardFragment.getTranslateUnobserved("cards.back_to_cards"), new ChooseMainCardFragment.NavigateToCardsListener(chooseMainCardFragment));
                    return;
                }
                return;
            default:
                PaymentOfInvoiceFragment paymentFragment = (PaymentOfInvoiceFragment) owner;
                ResponsePayInvoice payResponse = (ResponsePayInvoice) obj;
                // JSONObject.put declares the checked JSONException; the catch below rethrows it
                // unchanged without wrapping it.
                try {
                    JSONObject event = new JSONObject();
                    UserProfileInfoResponse user = paymentFragment.getUserSharedViewModel().getUser();
                    event.put("Role", user != null ? user.getRole() : null);
                    UserProfileInfoResponse user2 = paymentFragment.getUserSharedViewModel().getUser();
                    event.put("Email", user2 != null ? user2.getEmail() : null);
                    event.put("Invoice number", paymentFragment.getCardViewModel().getText());
                    PaymentCardAdapter cardsAdapter = paymentFragment.getCardsAdapter();
                    // The card type is read from the adapter's card at selectedPosition, so the
                    // event reports EU or non-EU for whichever card is selected when the reply
                    // arrives.
                    event.put("Type card", cardsAdapter.cards.get(cardsAdapter.selectedPosition).is_european() ? "EU" : "non-EU");
                    PayInvoiceResponse data = payResponse.getData();
                    event.put("Status payment", data != null ? data.getStatus() : null);
                    event.put("Company", paymentFragment.getSharedPrefManager().getSubdomainForUrl());
                    tracker = paymentFragment.getHelper();
                    // The event is sent only when the user has not opted out of tracking; the
                    // dialog logic below runs in either case.
                    if (!tracker.hasOptedOutTracking()) {
                        tracker.track("Payment", event);
                    }
                    // Only a true status shows the success dialog, whose button handler is a
                    // NavigateBackDialog for this fragment. A false status is only logged.
                    if (payResponse.getStatus()) {
                        FragmentExtensionsKt.showDialogOneButton(paymentFragment, paymentFragment.getTranslateUnobserved("invoice.successful_payment"), paymentFragment.getTranslateUnobserved("button.back_to_invoices"), new NavigateBackDialog(paymentFragment));
                        return;
                    } else {
                        Timber.d("Payment error!");
                        return;
                    }
                } catch (JSONException e) {
                    throw rethrowUnchecked(e);
                }
        }
    }

    // Rethrows a checked exception unchanged from a method that cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type variable T is unchecked and erased at runtime, so the original
        // exception propagates unchanged. The declared RuntimeException is never returned; it only
        // lets callers write throw so the compiler sees the branch end.
        throw (T) thrown;
    }
}
