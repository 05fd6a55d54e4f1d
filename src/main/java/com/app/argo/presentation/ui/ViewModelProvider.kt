package com.app.argo.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner
import app.chat.coroutines.ClientsChatsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelProvider(private val owner: ViewModelStoreOwner) : () -> ClientsChatsViewModel {
    /**
     * Resolved in the given owner's store, so the owner sets the view model's lifetime.
     */
    override fun invoke(): ClientsChatsViewModel {
        return owner.getViewModel(null, ClientsChatsViewModel::class, null)
    }
}
