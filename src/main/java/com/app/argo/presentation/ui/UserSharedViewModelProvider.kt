/*
 * Resolves IUserSharedViewModel through Koin's root scope with empty creation extras and keeps it
 * in the owner's ViewModelStore, so repeated calls for one owner return the stored instance. It
 * needs Koin to be started.
 */
package com.app.argo.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

class UserSharedViewModelProvider(private val owner: ViewModelStoreOwner) : () -> IUserSharedViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): IUserSharedViewModel {
        return resolveViewModel(
            IUserSharedViewModel::class, owner.viewModelStore,
            extras = CreationExtras.Empty, scope = GlobalContext.get().scopeRegistry.rootScope
        )
    }
}
