/*
 * Runs one screen-specific click action by casting objectSend to the type its listenerType code
 * expects, then using that screen's view model, bindings or navigation controller. Codes 0 to 15
 * each map to one target type, and any other code is treated as an OTP resend. Several branches
 * start coroutines on Dispatchers.IO in a view model scope and return at once, so the click
 * handler never waits for that work.
 */
package app.navigation

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope

import com.app.argo.announcement.ui.announcement.AnnouncementDetailedFragment
import com.app.argo.announcement.ui.announcement.AnnouncementFragment
import com.app.argo.auth.ui.AuthenticationFragment
import com.app.argo.ayianapa.R
import com.app.argo.chat.ui.dialog.ChooseFileDialog
import com.app.argo.common.gone
import com.app.argo.common.setLogoInToolbar
import com.app.argo.common.base.BaseActivity
import com.app.argo.invoice.ui.cards.CardsFragment
import com.app.argo.invoice.ui.invoice.InvoiceFragment
import com.app.argo.invoice.ui.payment_of_invoice.PaymentOfInvoiceFragment
import com.app.argo.issues.ui.client_issues.IssuesFragment
import com.app.argo.presentation.ui.MainActivity
import com.app.argo.presentation.ui.error_screen.ErrorFragment
import app.error.showErrorFragmentSuspend
import com.app.argo.profile.ui.InventoryDetailImagesDialogFragment
import com.app.argo.services.ui.custom_views.ServiceFilterView
import com.app.argo.tasks.ui.dialogs.ChooseDialog
import com.app.argo.tasks.ui.tasks.TasksActionBottomSheetFragment
import com.app.argo.tasks.ui.tasks.create.CreateTaskFragment

import app.profile.adapters.AddressInformationAdapter
import com.app.argo.chat.databinding.FragmentChatForEmployeesBinding
import app.invoice.cards.addCard
import com.app.argo.invoice.ui.invoice.popUpFilterCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import timber.log.Timber
import otp.OtpResendHandler
import androidx.appcompat.content.res.AppCompatResources

import kotlinx.coroutines.launch

import org.json.JSONObject

// Shared click listener; listenerType selects which screen's action runs on objectSend
class NavigationClickListener(
    val objectSend: Any, val listenerType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Every branch does an unchecked cast, so an objectSend whose type does not match its
        // listenerType throws ClassCastException when clicked, not when the listener is built.
        when (listenerType) {

            0 -> {
                (objectSend as AnnouncementDetailedFragment).apply {
                    // A deep-link open navigates forward to the announcementFragment destination;
                    // otherwise navigateUp returns along the back stack.
                    if (navArgs.isDeepLink) {
                        NavHostFragment.findNavController(this).navigate(R.id.announcementFragment, null, null)
                    } else {
                        NavHostFragment.findNavController(this).navigateUp()
                    }
                }
            }

            1 -> {
                (objectSend as AnnouncementFragment).apply {
                    // Nothing happens while selectedIndex is -1; only with a selection does the
                    // click reset offset, flip the sort direction and refilter.
                    if (filterViewModel.selectedIndex != -1) {
                        with(filterViewModel) {
                            offset.value = 0
                            // A null flag counts as false, so the first click sets it to true and
                            // later clicks alternate.
                            filterViewModel.filterFlag.value = !(filterViewModel.filterFlag.value ?: false)
                            // The sort icon follows isFilterApplied after the flag has changed:
                            // arrow up when it returns true, arrow down otherwise.
                            if (filterViewModel.isFilterApplied()) {
                                binding.btnSort.setImageDrawable(
                                    AppCompatResources.getDrawable(requireContext(), com.app.argo.data.R.drawable.ic_arrow_up)
                                )
                            } else {
                                binding.btnSort.setImageDrawable(
                                    AppCompatResources.getDrawable(requireContext(), com.app.argo.data.R.drawable.ic_arrow_down)
                                )
                            }
                            // Existing jobs are cancelled before the new filter job is launched
                            // below.
                            cancelJobs()

                            // A null role or email leaves that key out of the payload, because
                            // JSONObject.put with a null value removes the mapping.
                            val con = JSONObject()

                            con.put("Role", userSharedViewModel.user?.role)
                            con.put("Email", userSharedViewModel.user?.email)
                            // Uses the flag after the toggle above: with the flag false and
                            // ordering "date", the value is "-date"; with the flag true or an
                            // empty ordering, ordering goes in unchanged.
                            con.put(
                                "Sorting parameters",
                                if (filterViewModel.filterFlag.value != true && filterViewModel.ordering.value.isNotEmpty()) {
                                    "-${filterViewModel.ordering.value}"
                                } else filterViewModel.ordering.value
                            )
                            con.put("Company", sharedPrefManager.getSubdomainForUrl())
                            val tracker = analyticsTracker
                            // The event is sent only when the tracker reports that tracking has
                            // not been opted out.
                            if (!tracker.hasOptedOutTracking()) {
                                tracker.track("News sorting", con)
                            }
                            // The new Job() in the context becomes the coroutine's parent instead
                            // of the scope's own job; the returned handle is kept in pendingJob.
                            pendingJob = filterViewModel.viewModelScope.launch(Dispatchers.IO + Job()) {
                                applyFilter()
                            }

                        }
                    }
                }
            }

            2 -> {
                (objectSend as AuthenticationFragment).apply {
                    // Stores userMode 2 first, then reconfigures the toolbar logo, keyboard, bars
                    // and status bar.
                    authViewModel.sharedPrefManager.userMode = 2

                    setLogoInToolbar()

                    hideKeyboard()

                    (requireActivity() as BaseActivity).requestToggleVisibility(
                        showBottomNavigation = true,
                        showToolbar = true,
                        changeLanguage = false
                    )

                    baseActivity.changeStatusBarColor(com.app.argo.data.R.color.transparent, false)

                    (baseActivity as MainActivity).run {
                        // The helper is given the currently active bottom navigation before
                        // setupNavigation is called.
                        bottomNavigationHelper.bottomNavigation = getActiveBottomNav()
                        setupNavigation()
                    }

                    // Navigation to services comes last, after the bars and bottom navigation are
                    // configured.
                    baseActivity.navigateToServices()
                }
            }

            3 -> {
                (objectSend as FragmentChatForEmployeesBinding).apply {
                    // Only hides layoutNewChat; this branch works on a view binding, not a
                    // fragment.
                    layoutNewChat.gone(true)
                }
            }

            4 -> {
                (objectSend as ChooseFileDialog).apply {
                    // At API level TIRAMISU and above the READ_MEDIA_IMAGES permission is
                    // requested, below it READ_EXTERNAL_STORAGE; both launches pass null launch
                    // options.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        documentPicker.launch(
                            "android.permission.READ_MEDIA_IMAGES", null
                        )
                    } else {
                        documentPicker.launch(
                            "android.permission.READ_EXTERNAL_STORAGE", null
                        )
                    }
                }
            }

            5 -> {
                (objectSend as CardsFragment).apply {
                    // addCard runs on the IO dispatcher within the cards view model's scope, and
                    // the click returns before it finishes.
                    cardsViewModel.viewModelScope.launch(Dispatchers.IO) {
                        cardsViewModel.addCard("https://deeplink.example/cards/")
                    }
                }
            }

            6 -> {
                (objectSend as InvoiceFragment).apply {
                    // Null is treated like false, so the first click switches to unpaid invoices only.
                    if (invoiceViewModel.refreshing.value == false || invoiceViewModel.refreshing.value == null) {
                        invoiceViewModel.refreshing.value = true
                        // The button names the other choice: while refreshing is true its text is
                        // the invoice.all translation, and while false it is invoice.unpaid.
                        binding.btnUnpaidFilter.setText(getTranslateUnobserved("invoice.all"))
                    } else if (invoiceViewModel.refreshing.value == true) {
                        invoiceViewModel.refreshing.value = false
                        binding.btnUnpaidFilter.setText(getTranslateUnobserved("invoice.unpaid"))

                    }

                    // Timber.tag applies only to the next log call on this thread, here the status
                    // line.
                    Timber.tag("DA")
                    Timber.d("Status: ${invoiceViewModel.refreshing.value}")

                    // Prior jobs are cancelled before invoicesJob is replaced with a new filter
                    // coroutine.
                    cancelJobs()

                    invoicesJob = invoiceViewModel.viewModelScope.launch(Dispatchers.IO + Job()) {
                        // popUpFilterCoroutine receives the fragment itself through this@apply,
                        // not the coroutine scope.
                        popUpFilterCoroutine(this@apply)
                    }
                }
            }

            7 -> {
                (objectSend as PaymentOfInvoiceFragment).apply {
                    // The key_payment result with an empty Bundle is set only when the latest
                    // payment response has status true; a null response or status skips it, and
                    // navigation to invoiceFragment happens either way.
                    if (paymentViewModel.payInvoiceLiveData.value?.status == true) {
                        setFragmentResult("key_payment", Bundle.EMPTY)
                    }
                    NavHostFragment.findNavController(this).navigate(R.id.invoiceFragment, null, null)
                }
            }

            8 -> {
                (objectSend as IssuesFragment).apply {
                    // When nothing is left to pop, popBackStack returns false and that result is
                    // ignored here.
                    NavHostFragment.findNavController(this).popBackStack()
                }
            }

            9 -> {
                (objectSend as ErrorFragment).apply {
                    // The error-state update is launched on IO and navigateUp runs right away, so
                    // navigation does not wait for it.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.showErrorFragmentSuspend(false)
                    }
                    NavHostFragment.findNavController(this).navigateUp()
                }
            }

            10 -> {
                (objectSend as InventoryDetailImagesDialogFragment).apply {
                    dismiss()
                }
            }

            11 -> {
                (objectSend as AddressInformationAdapter.AddressViewHolder).apply {
                    // Flips the container between VISIBLE and GONE and sets the arrow icon to
                    // match; INVISIBLE matches neither branch, so the click then does nothing.
                    when (inventoryContainer.visibility) {
                        View.VISIBLE -> {
                            icShowOrHideInventory.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    icShowOrHideInventory.context, R.drawable.ic_arrow_down_inventory
                                )
                            )
                            inventoryContainer.visibility = View.GONE
                        }

                        View.GONE -> {
                            icShowOrHideInventory.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    icShowOrHideInventory.context, R.drawable.ic_arrow_up_inventory
                                )
                            )
                            inventoryContainer.visibility = View.VISIBLE
                        }
                    }
                }
            }

            12 -> {
                (objectSend as ServiceFilterView).apply {
                    selectLinksItem()
                }
            }

            13 -> {
                (objectSend as ChooseDialog).apply {
                    // Requests the CAMERA permission through cameraLauncher with no launch
                    // options.
                    cameraLauncher.launch(
                        "android.permission.CAMERA", null
                    )
                }
            }

            14 -> {
                (objectSend as TasksActionBottomSheetFragment).apply {
                    dismiss()
                }
            }

            15 -> {
                (objectSend as CreateTaskFragment).apply {
                    NavHostFragment.findNavController(this).popBackStack()
                }
            }

            else -> {
                (objectSend as OtpResendHandler).apply {
                    // Codes outside 0 to 15 all land here, so any unlisted listenerType needs an
                    // OtpResendHandler as objectSend.
                    resendOtp()
                }
            }
        }
    }
}
