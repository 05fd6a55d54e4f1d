/*
 * Fragment helpers: formatting a network date, custom Material alert dialogs, an email chooser,
 * and calls forwarded to the host activity. The forwarding helpers cast activity to BaseActivity,
 * so they need an attached fragment hosted by that type. The dialog helpers inflate a binding,
 * build a non-cancelable dialog around it, wire each button to a callback that receives the
 * dialog, and show it. Closing the dialog is left to those callbacks.
 */
package com.app.argo.common

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.app.argo.common.base.BaseActivity
import com.app.argo.common.databinding.DialogOneButtonBinding
import com.app.argo.common.databinding.DialogTwoButtonBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Calendar

fun convertNetworkDateToPresentationFullDate(
    resources: Resources,
    dateStr: String
): String {
    val calendar = Calendar.getInstance()
    // Calendar.getInstance uses the device's default time zone, so day, month and year are read in
    // local time.
    calendar.time = convertStringToDate(dateStr)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    // MONTH is zero-based, so it indexes the months array directly: day 5 in March gives month 2
    // and the text "5", months[2], then the year.
    val month = calendar.get(Calendar.MONTH)
    val months = resources.getStringArray(R.array.months_shortened_lowercase)
    return "$day ${months[month]} ${calendar.get(Calendar.YEAR)}"
}

@Suppress("SameParameterValue")
fun Fragment.showDialogOneButton(
    heading: String,
    btnText: String,
    btnOneClick: (dialog: Dialog) -> Unit
) {
    val binding = DialogOneButtonBinding.inflate(layoutInflater)

    val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        .setView(binding.root)
        .setCancelable(false)

    val alertDialog = dialogBuilder.create()

    binding.heading.text = heading
    binding.btnOne.text = btnText

    // The callback gets the dialog so it can decide when to dismiss it.
    binding.btnOne.setOnClickListener { btnOneClick(alertDialog) }

    alertDialog.show()
}

@Suppress("SameParameterValue")
fun Fragment.showDialogTwoButton(
    heading: String,
    btnRightText: String,
    btnLeftText: String,
    btnRightClick: (dialog: Dialog) -> Unit,
    btnLeftClick: (dialog: Dialog) -> Unit
) {
    val binding = DialogTwoButtonBinding.inflate(layoutInflater)

    val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        .setView(binding.root)
        .setCancelable(false)

    val alertDialog = dialogBuilder.create()

    binding.heading.text = heading
    binding.btnRight.text = btnRightText
    binding.btnLeft.text = btnLeftText

    // Each button only calls its callback; neither one closes the dialog by itself.
    binding.btnRight.setOnClickListener { btnRightClick(alertDialog) }
    binding.btnLeft.setOnClickListener { btnLeftClick(alertDialog) }

    alertDialog.show()
}

fun Fragment.checkIntent() = (activity as BaseActivity).checkIntent()

fun Fragment.subscribeToPush() = (activity as BaseActivity).subscribeToPush()

/** A one-button dialog's click: the callback gets the view, then the dialog closes. */
fun onDialogViewClick(onClick: (View) -> Unit, dialog: AlertDialog, view: View) {
    onClick(view)
    dialog.dismiss()
}

fun Fragment.sendEmail(email: String) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps, and EXTRA_EMAIL
        // pre-fills the recipient.
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    }
    startActivity(Intent.createChooser(intent, "Send email"))
}

fun Fragment.startSocket() {
    (activity as BaseActivity).startSocket()
    (activity as BaseActivity).updateStatus()
}

fun Fragment.stopSocket() = (activity as BaseActivity).stopSocket()

fun Fragment.showErrorLargeFile(text: String) {
    (activity as BaseActivity).showError(text)
}

fun Fragment.setDefaultLogoInToolbar() {
    (activity as BaseActivity).setDefaultLogoInToolbar()
}


fun Fragment.setLogoInToolbar() {
    (activity as BaseActivity).setLogoInToolbar()
}
