package com.app.argo.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ActivityViewModelProvider(private val owner: ViewModelStoreOwner) : () -> IActivityViewModel {
    /**
     * Resolved in the given owner's store, so the owner sets the view model's lifetime.
     */
    override fun invoke(): IActivityViewModel {
        return owner.getViewModel(null, IActivityViewModel::class, null)
    }
}
