@file:JvmName("ExtensionViewKt")

package com.app.argo.common.extensions

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.app.argo.common.R
import com.google.android.material.internal.ViewUtils

/**
 * Function to add system bottom margin to the view
 *
 * @param dimenRes dimension resource added to the ime bottom inset; 0 uses the system window bottom inset only
 *
 */
@SuppressLint("RestrictedApi")
fun View.addSystemBottomMargin(dimenRes: Int = 0, targetView: View = this) {
    // ViewUtils is a restricted Material API, hence the lint suppression. The listener can run
    // again on each insets dispatch, and it sets the margin outright instead of adding to it.
    ViewUtils.doOnApplyWindowInsets(
        targetView
    ) { _, insets, _ ->
        targetView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // With no resource, only the system window inset is used. Otherwise the keyboard inset
            // plus the dimension is used.
            bottomMargin = if (dimenRes == 0) {
                insets.systemWindowInsetBottom
            } else insets.getInsets(WindowInsetsCompat.Type.ime()).bottom +
                    if (dimenRes != 0) {
                        resources.getDimensionPixelSize(dimenRes)
                    } else {
                        0
                    }
        }
        // Insets are returned unconsumed so descendants still receive them.
        insets
    }
}

/**
 * The padding snapshot from doOnApplyWindowInsets is the view's initial padding. Adding insets to
 * it, not to the current padding, keeps repeated dispatches from accumulating.
 */
@SuppressLint("RestrictedApi")
fun View.addSystemPaddings(targetView: View = this) {
    ViewUtils.doOnApplyWindowInsets(
        targetView
    ) { _, windowInsets, padding ->
        // Apply the insets as padding to the view.
        val paddingTop = padding.top + windowInsets.getInsets(
            WindowInsetsCompat.Type.statusBars()
        ).top
        // The bottom covers whichever is larger of the navigation bar and the keyboard, since the
        // combined types take the maximum.
        val paddingBottom = padding.bottom + windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
        ).bottom
        // Horizontal padding is left as it currently is.
        targetView.setPadding(targetView.paddingLeft, paddingTop, targetView.paddingRight, paddingBottom)

        // Return CONSUMED if you don't want want the window insets to keep being
        // passed down to descendant views.
        windowInsets
    }
}

@SuppressLint("RestrictedApi")
fun View.addSystemTopMargin(dp: Int = 0) {
    ViewUtils.doOnApplyWindowInsets(
        this
    ) { _, insets, _ ->
        this.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // dp is converted to px and added to the status bar height, e.g. 8 dp at density 3
            // gives 24 px plus the inset.
            topMargin = dp.dpToPx(resources.displayMetrics.density) +
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        }
        insets
    }
}

/**
 * Function to check email validity
 *
 * @return true if valid else return false
 */
fun Editable.isValidEmail(): Boolean {
    // Empty text is false before the pattern is tried.
    return !TextUtils.isEmpty(this.toString()) && Patterns.EMAIL_ADDRESS
        .matcher(this.toString())
        .matches()
}

/**
 * Function to check password length
 *
 * @return if length >= [8] return true else return false
 */
fun Editable.isValidPassword(): Boolean {
    // Only the length counts: 8 chars is true, 7 is false.
    return this.toString().length >= 8
}

/**
 * Function to set AutoCompleteTextView adapter
 *
 * @param items to fill adapter
 */
fun AutoCompleteTextView.setAdapter(items: List<String>) {
    val adapter = ArrayAdapter(this.context, R.layout.dropdown_item, items)
    // Resolves to the AutoCompleteTextView member, because members take precedence over
    // extensions, so this does not recurse.
    this.setAdapter(adapter)
}
