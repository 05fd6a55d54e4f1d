/*
 * A shared function object that dismisses whatever dialog it is given.
 */
package app.ui

import android.app.Dialog

object DialogDismisser : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
