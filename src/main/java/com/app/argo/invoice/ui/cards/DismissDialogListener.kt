/*
 * Dialog action that only closes the dialog and does nothing else.
 */
package com.app.argo.invoice.ui.cards

import android.app.Dialog

object DismissDialogListener : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
