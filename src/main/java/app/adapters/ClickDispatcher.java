/*
 * Routes clicks from many screens through one View.OnClickListener class. The constructor stores a
 * target object and an integer type code. onClick switches on the code, casts the target to the
 * class that code expects, and runs that screen's action: invoking callbacks, launching permission
 * requests, navigating, showing a popup, adding a card, selecting filter items or opening a bottom
 * sheet. The code and target must match when the dispatcher is built, or the click throws
 * ClassCastException. Codes outside 0–12 do nothing.
 */
package app.adapters;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.app.argo.ayianapa.R;
import com.app.argo.chat.ui.dialog.ChooseFileDialog;
import com.app.argo.invoice.ui.cards.CardsFragment;
import com.app.argo.invoice.ui.invoice.InvoiceFragment;
import com.app.argo.invoice.ui.payment_of_invoice.PaymentOfInvoiceFragment;
import com.app.argo.issues.ui.custom_view.IssuesFilterView;
import com.app.argo.presentation.ui.dialogs.BottomSheetDemoWarning;
import com.app.argo.profile.ui.DetailedImageFragment;
import com.app.argo.services.ui.custom_views.ServiceFilterView;
import com.app.argo.services.ui.list.ServicesFragment;
import com.app.argo.tasks.ui.custom_views.TaskFilterView;
import com.app.argo.tasks.ui.dialogs.ChooseDialog;
import com.app.argo.tasks.ui.tasks.create.CreateTaskFragment;
import com.app.argo.tasks.ui.tasks.create.AttachmentSourceHandler;

import app.invoice.cards.CardsPaymentAddCardKt;
import app.invoice.cards.CardsPaymentViewModel;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Objects;


public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0 through 12 have an action.
     */
    public final int type;
    /**
     * The object each branch casts and acts on. Its class must be the one expected by the branch
     * that type selects.
     */
    public final Object target;

    /**
     * Arguments come target first, then type code, the reverse of the field order.
     */
    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                SocketMessageAdapter adapter = (SocketMessageAdapter) this.target;
                adapter.getOnDataChanged().invoke();
                return;
            }
            case 1: {
                ChooseFileDialog dialog = (ChooseFileDialog) this.target;
                // Launches the dialog's permission launcher with the camera permission and no
                // launch options.
                dialog.getPhotoCapture().launch("android.permission.CAMERA", null);
                return;
            }
            case 2: {
                CardsFragment fragment = (CardsFragment) this.target;
                // Navigates with no arguments and no navigation options.
                NavHostFragment.findNavController(fragment).navigate(R.id.chooseMainCardFragment, null, null);
                return;
            }
            case 3: {
                InvoiceFragment fragment = (InvoiceFragment) this.target;
                // Swaps the arrow to the up-pointing drawable before the popup opens.
                fragment.getBinding().filterArrow.setImageDrawable(
                        AppCompatResources.getDrawable(fragment.requireContext(), com.app.argo.data.R.drawable.ic_arrow_drop_up));
                // With clipping off, the popup may extend past the screen edges. It then opens
                // under the sort button, shifted 4 pixels left, with no vertical offset and
                // gravity 0.
                fragment.popUpFilter.setClippingEnabled(false);
                fragment.popUpFilter.showAsDropDown(fragment.getBinding().btnSorted, -4, 0, 0);
                return;
            }
            case 4: {
                PaymentOfInvoiceFragment fragment = (PaymentOfInvoiceFragment) this.target;
                CardsPaymentViewModel viewModel = fragment.getPaymentViewModel();
                // Fails fast here rather than inside the coroutine the extension starts.
                Objects.requireNonNull(viewModel);
                // Passes a fixed base URL to the add-card extension.
                CardsPaymentAddCardKt.addCard(viewModel, "https://deeplink.example/cards/");
                return;
            }
            case 5: {
                IssuesFilterView filterView = (IssuesFilterView) this.target;
                filterView.selectCompleteItem();
                return;
            }
            case 6: {
                BottomSheetDemoWarning warning = (BottomSheetDemoWarning) this.target;
                // Runs the callback before dismissing. getDialog can return null when the fragment
                // holds no dialog, and the check avoids a NullPointerException.
                warning.getCallback().invoke();
                Dialog dialog = warning.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 7: {
                DetailedImageFragment fragment = (DetailedImageFragment) this.target;
                fragment.getOnClose().invoke();
                return;
            }
            case 8: {
                ServiceFilterView filterView = (ServiceFilterView) this.target;
                filterView.selectMessagesItem();
                return;
            }
            case 9: {
                ServicesFragment fragment = (ServicesFragment) this.target;
                // Returns to the previous destination in the back stack.
                NavHostFragment.findNavController(fragment).popBackStack();
                return;
            }
            case 10: {
                TaskFilterView filterView = (TaskFilterView) this.target;
                filterView.selectPendingItem();
                return;
            }
            case 11: {
                ChooseDialog dialog = (ChooseDialog) this.target;
                // From API 33 onward, image reads need READ_MEDIA_IMAGES; older versions ask for
                // READ_EXTERNAL_STORAGE.
                dialog.getDocumentLauncher().launch(Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                        : "android.permission.READ_EXTERNAL_STORAGE", null);
                return;
            }
            case 12: {
                CreateTaskFragment fragment = (CreateTaskFragment) this.target;
                String firstOption = fragment.getTakePhotoText();
                String dialogTitle = fragment.getAttachMediaText();
                String secondOption = fragment.getAttachDocText();
                // The title comes first, then the two option labels. AttachmentSourceHandler wraps
                // the fragment so it receives the chosen option. The child fragment manager ties
                // the sheet to this fragment's lifecycle.
                new ChooseDialog(dialogTitle, firstOption, secondOption, new AttachmentSourceHandler(fragment))
                        .show(fragment.getChildFragmentManager(), "ChooseBottomSheetDialog");
                return;
            }
        }
    }
}
