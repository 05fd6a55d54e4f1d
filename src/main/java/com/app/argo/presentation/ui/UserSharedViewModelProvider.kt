package com.app.argo.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class UserSharedViewModelProvider(private val owner: ViewModelStoreOwner) : () -> IUserSharedViewModel {
    /**
     * Resolved in the given owner's store, so the owner sets the view model's lifetime.
     */
    override fun invoke(): IUserSharedViewModel {
        return owner.getViewModel(null, IUserSharedViewModel::class, null)
    }
}
