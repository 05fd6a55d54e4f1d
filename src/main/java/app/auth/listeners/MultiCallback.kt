/*
 * Routes several unrelated platform and library callbacks through one object, casting target to
 * the screen that type names before acting. Window insets push the login and guest buttons clear
 * of the system bars. Activity results turn a picked document into a chat or task attachment, or a
 * granted permission into a dialog choice. Pull-to-refresh reloads cards, issues or services, and
 * the remaining interface methods forward to target without looking at type. Each type must be
 * paired with a matching target, since every branch casts unchecked and a mismatch throws
 * ClassCastException.
 */
package app.auth.listeners

import android.content.res.Resources
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.argo.auth.ui.AuthenticationFragment
import com.app.argo.chat.ui.chat.ChatFragment
import com.app.argo.chat.ui.dialog.ChooseFileAction
import com.app.argo.chat.ui.dialog.ChooseFileDialog
import com.app.argo.domain.models.response.attachment.Attachment
import com.app.argo.invoice.ui.cards.CardsFragment
import com.app.argo.issues.ui.client_issues.IssuesFragment
import com.app.argo.services.ui.list.ServicesFragment
import com.app.argo.tasks.ui.dialogs.ChooseDialog
import com.app.argo.tasks.ui.dialogs.ChooseOption
import com.app.argo.tasks.ui.tasks.TasksActionBottomSheetFragment
import com.app.argo.tasks.ui.tasks.create.CreateTaskFragment
import p9.h2_2
import p9.k2_2
import p9.l0_2
import p9.n0_2
import wb.o_2

/**
 * Shared callback object; [type] selects which screen [target] belongs to.
 */
class MultiCallback(val target: Any, val type: Int) : OnApplyWindowInsetsListener,
    ActivityResultCallback<Any?>, SwipeRefreshLayout.OnRefreshListener, n5.m.d_2, l0_2.b_2,
    ea.b_2.b_3, o_2.b_2 {

    /**
     * Adds the bar height in pixels to a 16dp margin converted with the system display density;
     * for example, a 48px navigation bar at density 2.75 gives 48 + 44 = 92px below the login
     * button.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val fragment = target as AuthenticationFragment
        // 1 = status bars, 2 = navigation bars
        val top = insets.getInsets(1).top
        val bottom = insets.getInsets(2).bottom
        val btnLogIn = fragment.binding.btnLogIn
        val logInParams = btnLogIn.layoutParams as ConstraintLayout.LayoutParams
        val margin = 16f
        logInParams.bottomMargin = bottom + (Resources.getSystem().displayMetrics.density * margin).toInt()
        // Reassigning layoutParams is what makes the view request a new layout with the changed
        // margin.
        btnLogIn.layoutParams = logInParams
        val btnGuest = fragment.binding.btnGuest
        val guestParams = btnGuest.layoutParams as ConstraintLayout.LayoutParams
        guestParams.topMargin = top + (margin * Resources.getSystem().displayMetrics.density).toInt()
        btnGuest.layoutParams = guestParams
        // Returning CONSUMED stops the insets from reaching child views, so only these two margins
        // react to the bars.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * When j is set, f() runs unless f is true and m() returns false; when j is null, k is called
     * with state.b only if state.a is true. The event argument itself is never read.
     */
    override fun b(event: k2_2) {
        val presenter = target as h2_2
        val state = presenter.g
        if (presenter.j != null) {
            if (!presenter.f || presenter.m()) {
                presenter.f()
            }
        } else if (state.a) {
            presenter.k(state.b)
        }
    }

    /**
     * Forwards only value; valueClass is ignored.
     */
    override fun c(value: Any?, valueClass: Class<*>?) {
        (target as ea.b_2.c_2 as n5.j_2).b(value)
    }

    /**
     * Types 1 and 7 and the fallback branch handle a picked document Uri the same way for
     * different screens, while types 2 and 6 handle a permission result. Any type other than 1, 2,
     * 6 and 7 is treated as CreateTaskFragment.
     */
    override fun onActivityResult(result: Any?) {
        when (type) {
            1 -> {
                val fragment = target as ChatFragment
                // A null result adds no attachment.
                val uri = result as Uri?
                if (uri != null) {
                    // Reads the display name and size columns of the first row from the content
                    // provider; use closes the cursor once the attachment has been added.
                    fragment.requireContext().contentResolver.query(uri, null, null, null, null).use { cursor ->
                        val mimeType = fragment.requireContext().contentResolver.getType(uri)
                        val nameIndex = cursor!!.getColumnIndex("_display_name")
                        val sizeIndex = cursor.getColumnIndex("_size")
                        cursor.moveToFirst()
                        val nameFile = cursor.getString(nameIndex)
                        val fileSize = cursor.getLong(sizeIndex)
                        val viewModel = fragment.viewModel
                        val context = fragment.requireContext()
                        viewModel.addAttachment(
                            context,
                            Attachment(
                                name = nameFile,
                                size = fileSize,
                                uri = uri,
                                type = mimeType,
                                file = uri.toString()
                            )
                        )
                    }
                }
            }
            2 -> {
                val dialog = target as ChooseFileDialog
                val isGranted = result as Boolean
                // On a denied permission the dialog stays open and no action fires.
                if (isGranted) {
                    dialog.onFileAction.invoke(ChooseFileAction.ChooseMedia)
                    dialog.dismiss()
                }
            }
            6 -> {
                val dialog = target as ChooseDialog
                val isGranted = result as Boolean
                // Same as type 2, but the granted permission selects the Documents option.
                if (isGranted) {
                    dialog.onOptionSelected.invoke(ChooseOption.Documents)
                    dialog.dismiss()
                }
            }
            7 -> {
                val fragment = target as TasksActionBottomSheetFragment
                val uri = result as Uri?
                if (uri != null) {
                    fragment.requireContext().contentResolver.query(uri, null, null, null, null).use { cursor ->
                        val mimeType = fragment.requireContext().contentResolver.getType(uri)
                        val nameIndex = cursor!!.getColumnIndex("_display_name")
                        val sizeIndex = cursor.getColumnIndex("_size")
                        cursor.moveToFirst()
                        val nameFile = cursor.getString(nameIndex)
                        val fileSize = cursor.getLong(sizeIndex)
                        val viewModel = fragment.viewModel
                        val context = fragment.requireContext()
                        viewModel.addAttachment(
                            context,
                            Attachment(
                                name = nameFile,
                                size = fileSize,
                                uri = uri,
                                type = mimeType,
                                file = uri.toString()
                            )
                        )
                    }
                }
            }
            else -> {
                val fragment = target as CreateTaskFragment
                val uri = result as Uri?
                if (uri != null) {
                    fragment.requireContext().contentResolver.query(uri, null, null, null, null).use { cursor ->
                        val mimeType = fragment.requireContext().contentResolver.getType(uri)
                        val nameIndex = cursor!!.getColumnIndex("_display_name")
                        val sizeIndex = cursor.getColumnIndex("_size")
                        cursor.moveToFirst()
                        val nameFile = cursor.getString(nameIndex)
                        val fileSize = cursor.getLong(sizeIndex)
                        val viewModel = fragment.viewModel
                        val context = fragment.requireContext()
                        viewModel.addAttachment(
                            context,
                            Attachment(
                                name = nameFile,
                                size = fileSize,
                                uri = uri,
                                type = mimeType,
                                file = uri.toString()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Type 3 reloads cards, type 4 restarts issue paging, and any other type asks the services
     * screen to update its header.
     */
    override fun onRefresh() {
        when (type) {
            3 -> {
                val fragment = target as CardsFragment
                fragment.cardsViewModel.getCards()
            }
            4 -> {
                val fragment = target as IssuesFragment
                // Clears the shown list and resets the paging state to page 0, with more pages
                // allowed, before the new load starts.
                fragment.adapter.submit(null)
                val viewModel = fragment.viewModel
                viewModel.currentPage = 0
                viewModel.canLoadMore = true
                val job = fragment.viewModel.loadIssues()
                // The job is kept on the fragment, and the spinner is turned off when the job
                // finishes, whether it completes, fails or is cancelled.
                fragment.loadJob = job
                job.invokeOnCompletion {
                    fragment.binding.swipeRefresh.isRefreshing = false
                }
            }
            else -> {
                val fragment = target as ServicesFragment
                fragment.updateHeader()
            }
        }
    }

    /**
     * Returns whatever y0() of target yields.
     */
    override fun h(): Any? {
        return (target as n0_2).y0()
    }
}
