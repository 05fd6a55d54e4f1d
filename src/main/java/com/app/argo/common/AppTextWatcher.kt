/*
 * Adapts TextWatcher to one lambda that runs after every text change, with the other two callbacks
 * left empty.
 */
package com.app.argo.common

import android.text.Editable
import android.text.TextWatcher

class AppTextWatcher(val onSuccess: (Editable?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        onSuccess(editable)
    }
}
