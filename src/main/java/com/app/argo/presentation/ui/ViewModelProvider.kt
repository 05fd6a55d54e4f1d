/*
 * Resolves ClientsChatsViewModel from Koin's root scope with empty creation extras and keeps it in
 * the owner's ViewModelStore, so repeated calls for one owner return the same instance.
 */
package com.app.argo.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner
import app.chat.coroutines.ClientsChatsViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

class ViewModelProvider(private val owner: ViewModelStoreOwner) : () -> ClientsChatsViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ClientsChatsViewModel {
        return resolveViewModel(
            ClientsChatsViewModel::class, owner.viewModelStore,
            extras = CreationExtras.Empty, scope = GlobalContext.get().scopeRegistry.rootScope
        )
    }
}
