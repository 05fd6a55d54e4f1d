/*
 * A single click listener serves twenty unrelated buttons across login, chat, invoices, payment,
 * profile, services and tasks. Each click casts the stored target and calls into it: it navigates,
 * shows a chooser dialog, launches a media permission request, starts a coroutine in a view
 * model's scope, or dismisses a dialog. The action code and the target are both final and set only
 * by the constructor, so one instance always runs the same branch. Any Throwable raised inside a
 * branch is rethrown unchanged through sneakyThrow, so checked exceptions reach the caller without
 * a throws clause.
 */
package app.auth.listeners;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import app.adapters.MessageAdapter;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import app.cards.ui.PaymentCardAdapter;
import app.invoice.cards.CardsPaymentPayInvoiceKt;
import app.invoice.cards.CardsPaymentViewModel;
import app.profile.viewmodel.LogoutCoroutine;
import app.profile.viewmodel.ProfileViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelKt;
import taskactions.TasksActionOptionListener;
import app.tasks.AddTaskCoroutine;
import app.tasks.TaskCreateViewModel;

import com.app.argo.auth.ui.AuthenticationFragment;
import com.app.argo.chat.ui.chat.ChatFragment;
import com.app.argo.chat.ui.chat.ChatFragment.FileActionListener;
import com.app.argo.chat.ui.dialog.ChooseFileDialog;
import com.app.argo.common.FragmentExtensionsKt;
import com.app.argo.common.models.UserProfileInfoResponse;
import com.app.argo.data.R;
import com.app.argo.invoice.ui.cards.ChooseMainCardFragment;
import com.app.argo.invoice.ui.invoice.InvoiceFragment;
import com.app.argo.invoice.ui.invoice.InvoiceFragment.InvoiceSetupRefreshCoroutine;
import com.app.argo.invoice.ui.payment_of_invoice.PaymentOfInvoiceFragment;
import com.app.argo.issues.ui.custom_view.IssuesFilterView;
import com.app.argo.presentation.ui.dialogs.BottomSheetDemoWarning;
import com.app.argo.presentation.ui.error_screen.ErrorFragment;
import com.app.argo.profile.ui.ProfileFragment;
import com.app.argo.services.ui.custom_views.ServiceFilterView;
import com.app.argo.services.ui.detail.ServiceDetailFragment;
import com.app.argo.tasks.ui.custom_views.TaskFilterView;
import com.app.argo.tasks.ui.dialogs.ChooseDialog;
import com.app.argo.tasks.ui.dialogs.ListPickerDialog;
import com.app.argo.tasks.ui.tasks.TasksActionBottomSheetFragment;
import com.app.argo.tasks.ui.tasks.create.CreateTaskFragment;
import com.app.argo.tasks.ui.tasks.detail.TaskDetailFragment;
import com.app.argo.tasks.ui.tasks.list.TasksFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.util.List;

import org.json.JSONObject;

/**
 * One listener for many screens: the action code picks the branch, and the target must be the
 * exact type that branch casts to, or the click throws ClassCastException. Any code outside 0 to
 * 19 does nothing.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the case in onClick; for example, 4 pops ChooseMainCardFragment up one level and 19
     * opens task creation from TasksFragment.
     */
    public final int action;
    /**
     * The target's type is only checked when a click happens, by the cast in the chosen branch,
     * not when the listener is built.
     */
    public final Object target;

    /**
     * The target comes first and the action code second, for example new
     * ActionClickListener(chatFragment, 2).
     */
    public ActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The try covers every branch, so the JSONException that JSONObject.put in case 10 can
        // throw also passes through sneakyThrow.
        try {
            switch (this.action) {
                case 0: {
                    AuthenticationFragment fragment = (AuthenticationFragment) this.target;
                    // The popup is fetched again before showing it, and each fetch is
                    // null-checked; turning clipping off lets the drop-down extend past the screen
                    // edges.
                    PopupWindow popupWindow = fragment.getLanguagePopup();
                    if (popupWindow != null) {
                        popupWindow.setClippingEnabled(false);
                    }
                    PopupWindow shownPopupWindow = fragment.getLanguagePopup();
                    if (shownPopupWindow != null) {
                        // With Gravity.START the -44 and 14 offsets are measured from the anchor's
                        // start edge.
                        shownPopupWindow.showAsDropDown(fragment.getBinding().popupAnchor, -44, 14, Gravity.START);
                    }
                    return;
                }
                case 1: {
                    MessageAdapter adapter = (MessageAdapter) this.target;
                    // Runs whatever callback the adapter holds as its empty action; the listener
                    // adds no behaviour of its own.
                    adapter.getEmptyAction().invoke();
                    return;
                }
                case 2: {
                    ChatFragment fragment = (ChatFragment) this.target;
                    // The constructor takes the attach-media text first, take-photo second and
                    // document third, which is why the locals are read in this order.
                    String secondaryText = fragment.getTakePhotoText();
                    String primaryText = fragment.getAttachMediaText();
                    String tertiaryText = fragment.getAttachDocText();
                    new ChooseFileDialog(primaryText, secondaryText, tertiaryText, new FileActionListener(fragment))
                            .show(fragment.getChildFragmentManager(), "ChooseChatDialog");
                    return;
                }
                case 3: {
                    ChooseFileDialog dialog = (ChooseFileDialog) this.target;
                    // The permission is picked by API level: on level 32 or lower it is
                    // READ_EXTERNAL_STORAGE, and from 33 (Android 13) it is READ_MEDIA_IMAGES.
                    // Options are null.
                    dialog.getMediaPicker().launch(Build.VERSION.SDK_INT < 33
                            ? "android.permission.READ_EXTERNAL_STORAGE"
                            : "android.permission.READ_MEDIA_IMAGES", null);
                    return;
                }
                case 4: {
                    ChooseMainCardFragment fragment = (ChooseMainCardFragment) this.target;
                    NavHostFragment.findNavController(fragment).navigateUp();
                    return;
                }
                case 5: {
                    InvoiceFragment fragment = (InvoiceFragment) this.target;
                    // The click only acts when the selected position is not -1; otherwise the sort
                    // button does nothing.
                    if (fragment.getInvoiceViewModel().getSelectedPosition() != -1) {
                        // The flag is flipped first, so the arrow and the reload both see the new
                        // state. Up means descending.
                        fragment.getInvoiceViewModel().setSearchSuspended(!fragment.getInvoiceViewModel().isSearchSuspended());
                        if (!fragment.getInvoiceViewModel().isSearchSuspended()) {
                            fragment.getBinding().btnSortedUpOrDown.setImageDrawable(
                                    AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_arrow_up));
                        } else {
                            fragment.getBinding().btnSortedUpOrDown.setImageDrawable(
                                    AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_arrow_down));
                        }
                        // Existing jobs are cancelled before a new refresh is launched, so a new
                        // refresh is not started alongside the running ones.
                        fragment.cancelJobs();
                        CoroutineScope scope = ViewModelKt.getViewModelScope(fragment.getInvoiceViewModel());
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        // A Job in the launch context becomes the coroutine's parent in place of
                        // the scope's Job, so this refresh is not a child of viewModelScope.
                        Job job = kotlinx.coroutines.JobKt.Job(null);
                        // The running refresh is kept in invoicesJob, so the fragment holds a
                        // handle to the latest refresh.
                        fragment.setInvoicesJob(BuildersKt.launch(scope, dispatcher.plus(job), CoroutineStart.DEFAULT, new InvoiceSetupRefreshCoroutine(fragment)));
                    }
                    return;
                }
                case 6: {
                    PaymentOfInvoiceFragment fragment = (PaymentOfInvoiceFragment) this.target;
                    CardsPaymentViewModel viewModel = fragment.getPaymentViewModel();
                    Number number = fragment.getCardViewModel().getCount().getValue();
                    // A null count becomes 0; for example, an unset LiveData pays with amount 0.
                    int amount = (number == null ? Integer.valueOf(0) : number).intValue();
                    PaymentCardAdapter cardAdapter = fragment.getCardsAdapter();
                    // selectedPosition must be a valid index into cards, or List.get throws
                    // IndexOutOfBoundsException.
                    String cardId = cardAdapter.cards.get(cardAdapter.selectedPosition).getCard_id();
                    CardsPaymentPayInvoiceKt.payInvoice(viewModel, amount, cardId);
                    return;
                }
                case 7: {
                    IssuesFilterView filterView = (IssuesFilterView) this.target;
                    filterView.selectActiveItem();
                    return;
                }
                case 8: {
                    DialogFragment dialogFragment = (BottomSheetDemoWarning) this.target;
                    // getDialog returns null when the fragment has no dialog, so dismiss is only
                    // called when one exists.
                    Dialog dialog = dialogFragment.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
                case 9: {
                    ErrorFragment fragment = (ErrorFragment) this.target;
                    FragmentExtensionsKt.sendEmail(fragment, fragment.getErrorMessage());
                    return;
                }
                case 10: {
                    ProfileFragment fragment = (ProfileFragment) this.target;
                    // When no user is loaded, Role and Email are put as null, which org.json
                    // treats as removing the key, so the event can be sent with empty properties.
                    JSONObject eventProperties = new JSONObject();
                    UserProfileInfoResponse user = fragment.getUserViewModel().getUser();
                    eventProperties.put("Role", user != null ? user.getRole() : null);
                    UserProfileInfoResponse currentUser = fragment.getUserViewModel().getUser();
                    eventProperties.put("Email", currentUser != null ? currentUser.getEmail() : null);
                    MixpanelAPI tracker = fragment.getAnalyticsManager();
                    // The logout event is recorded only when the user has not opted out of
                    // tracking; the logout itself runs either way.
                    if (!tracker.hasOptedOutTracking()) {
                        tracker.track("Log out", eventProperties);
                    }
                    // Logout order is: reset the user, start the logout call on IO, stop the
                    // socket, set user mode to 0, then go to the auth graph.
                    fragment.getUserViewModel().reset();
                    ProfileViewModel viewModel = fragment.getProfileViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LogoutCoroutine(viewModel));
                    FragmentExtensionsKt.stopSocket(fragment);
                    fragment.getProfileViewModel().getSharedPrefManager().setUserMode(0);
                    // Any Throwable from navigate is swallowed here, so a failed navigation leaves
                    // the logout steps above already done.
                    try {
                        NavHostFragment.findNavController(fragment)
                                .navigate(com.app.argo.ayianapa.R.id.authGraph, null, null);
                    } catch (Throwable e) {
                    }
                    return;
                }
                case 11: {
                    ServiceFilterView filterView = (ServiceFilterView) this.target;
                    int defaultSelection = ServiceFilterView.DEFAULT_SELECTION;
                    // Only the files item is selected.
                    filterView.selectFilesItem();
                    return;
                }
                case 12: {
                    ServiceDetailFragment fragment = (ServiceDetailFragment) this.target;
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
                case 13: {
                    TaskFilterView filterView = (TaskFilterView) this.target;
                    filterView.selectAllItem();
                    return;
                }
                case 14: {
                    ChooseDialog dialog = (ChooseDialog) this.target;
                    // The permission is chosen by API level exactly as in case 3, but the launcher
                    // comes from ChooseDialog.
                    dialog.getMediaLauncher().launch(Build.VERSION.SDK_INT < 33
                            ? "android.permission.READ_EXTERNAL_STORAGE"
                            : "android.permission.READ_MEDIA_IMAGES", null);
                    return;
                }
                case 15: {
                    BottomSheetDialogFragment dialog = (ListPickerDialog) this.target;
                    dialog.dismiss();
                    return;
                }
                case 16: {
                    TasksActionBottomSheetFragment fragment = (TasksActionBottomSheetFragment) this.target;
                    // The labels are passed in attach-media, take-photo, document order, the same
                    // as in case 2.
                    String secondaryText = fragment.getTakePhotoLabel();
                    String primaryText = fragment.getAttachMediaLabel();
                    String tertiaryText = fragment.getAttachDocLabel();
                    new ChooseDialog(primaryText, secondaryText, tertiaryText, new TasksActionOptionListener(fragment))
                            .show(fragment.getChildFragmentManager(), "ChooseBottomSheetDialog");
                    return;
                }
                case 17: {
                    CreateTaskFragment fragment = (CreateTaskFragment) this.target;
                    TaskCreateViewModel viewModel = fragment.getViewModel();
                    EditText titleEditText = fragment.getViewBinding().titleInputLayout.getEditText();
                    // String.valueOf turns a null text into the four-letter string "null", so a
                    // layout without an EditText sends that as the title.
                    String title = String.valueOf(titleEditText != null ? titleEditText.getText() : null);
                    EditText descriptionEditText = fragment.getViewBinding().descriptionInputLayout.getEditText();
                    String description = String.valueOf(
                            descriptionEditText != null ? descriptionEditText.getText() : (Editable) null);
                    List<Integer> performers = fragment.getViewModel().getSelectedEmployeeIds();
                    Integer categoryIdValue = fragment.getViewModel().getUnitFilterId();
                    // A null category or priority becomes 0, while locationId stays nullable and
                    // is passed as is; the 0 after priority is a fixed argument.
                    int categoryId = categoryIdValue != null ? categoryIdValue.intValue() : 0;
                    Integer locationId = fragment.getViewModel().getClientFilterId();
                    Integer priorityValue = fragment.getViewModel().getServiceTypeId();
                    int priority = priorityValue != null ? priorityValue.intValue() : 0;
                    boolean checked = fragment.getViewBinding().checkBoxTermsOfUse.isChecked();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new AddTaskCoroutine(viewModel, title, description, performers, categoryId, locationId,
                                    priority, 0, checked));
                    // The screen is left right after the launch, without waiting for the task to
                    // be created.
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
                case 18: {
                    TaskDetailFragment fragment = (TaskDetailFragment) this.target;
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
                case 19: {
                    TasksFragment fragment = (TasksFragment) this.target;
                    // The destination gets an empty Bundle instead of null arguments.
                    NavHostFragment.findNavController(fragment)
                            .navigate(com.app.argo.ayianapa.R.id.action_tasksFragment_to_createTaskFragment,
                                    new Bundle(), null);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // The original Throwable is thrown unchanged; a wrong target type therefore surfaces
            // as ClassCastException.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so no cast check happens and the real Throwable is
        // thrown. The RuntimeException return type only lets callers write throw sneakyThrow(...)
        // for flow analysis; it never returns.
        throw (T) thrown;
    }
}
