/*
 * Creates every ViewModel by passing creator.a, creator.b and creator.c straight to scope.a,
 * ignoring modelClass.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ScopedViewModelFactory<T : ViewModel>(val scope: fd.b_2,
                                            val creator: rc.b_2<T>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The result is cast to T without a check.
        return scope.a(
            creator.a,
            creator.b,
            creator.c
        ) as T
    }
}
