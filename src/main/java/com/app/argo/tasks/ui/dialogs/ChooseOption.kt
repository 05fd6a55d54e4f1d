/*
 * The three choices ChooseDialog can report, one singleton object each.
 */
package com.app.argo.tasks.ui.dialogs

sealed class ChooseOption {
    object Media : ChooseOption()
    object Documents : ChooseOption()
    object Photo : ChooseOption()
}
