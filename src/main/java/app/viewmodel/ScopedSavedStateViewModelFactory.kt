/*
 * Builds ViewModels that receive a SavedStateHandle. The constructor takes creator.f, throwing
 * IllegalStateException when it is null, and passes creator.d as the default arguments. create
 * then delegates to scope.a with a parameter builder that puts the handle in front.
 */
package app.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ScopedSavedStateViewModelFactory<T : ViewModel>(
        private val scope: fd.b_2,
        private val creator: rc.b_2<T>
) : AbstractSavedStateViewModelFactory(creator.f
                                               ?: throw IllegalStateException("Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"),
                                       creator.d) {

    override fun <T : ViewModel?> create(key: String,
                                         modelClass: Class<T>,
                                         handle: SavedStateHandle): T {
        // The result of scope.a is cast to T without a check, so it must already be an instance of
        // the requested class.
        return scope.a(
            creator.a,
            creator.b
        ) {
            // When creator.c is null or returns null, a fresh cd.a_2 is used.
            val parameters = creator.c?.invoke() ?: cd.a_2()
            // The saved state handle always goes first in the parameter list
            parameters.a.add(0, handle)
            parameters
        } as T
    }
}
