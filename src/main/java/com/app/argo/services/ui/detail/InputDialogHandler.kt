/*
 * Shows a Material alert dialog in which the user edits a text value and sends it to the fragment.
 * The layout is inflated and bound by hand, the title and button labels come from the fragment's
 * translations, and the field starts with the value passed in.
 */
package com.app.argo.services.ui.detail

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.app.argo.ayianapa.R
import com.app.argo.common.getTranslate
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.app.argo.services.databinding.InputTextDialogBinding
import kotlin.jvm.internal.Lambda

class InputDialogHandler(
    val fragment: ServiceDetailFragment
): Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(value: String) {
        // Inflated with no parent and attachToRoot false, so the dialog owns the view.
        val root = fragment.layoutInflater.inflate(R.layout.input_text_dialog, null, false)
        // Each lookup throws, naming the missing resource, rather than letting a null view reach
        // the binding.
        val input = ViewBindings.findChildViewById<EditText>(root, R.id.dialog_input_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.dialog_input_view))
            )
        val headline = ViewBindings.findChildViewById<TextView>(root, R.id.dialog_title)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.dialog_title))
            )
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val layout = root as ConstraintLayout
        val dialogBinding = InputTextDialogBinding(layout, input, headline)

        headline.text = fragment.translations.getTranslate("service-mobile.subtitle")
        input.setText(value)

        val actionLabel = fragment.translations.getTranslate("button.send")
        val cancelTitle = fragment.translations.getTranslate("button.cancel")

        MaterialAlertDialogBuilder(fragment.requireContext()).apply {
            setView(layout)
            // The text is read at click time, so the user's edits are sent; cancel only dismisses,
            // sending nothing.
            setPositiveButton(actionLabel) { _, _ ->
                fragment.sendInput(dialogBinding.dialogInputView.text.toString())
            }
            setNegativeButton(cancelTitle) { dialog, _ -> dialog.dismiss() }
        }.create().show()
    }
}
