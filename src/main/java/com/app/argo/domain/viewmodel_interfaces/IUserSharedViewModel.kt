package com.app.argo.domain.viewmodel_interfaces

import androidx.lifecycle.ViewModel
import com.app.argo.common.models.ResponseUserProfileInfo
import com.app.argo.common.models.UserProfileInfoResponse
import kotlinx.coroutines.flow.Flow

abstract class IUserSharedViewModel : ViewModel() {
    /**
     * user is nullable; userStateFlow carries the same type for observers.
     */
    abstract val user: UserProfileInfoResponse?
    abstract val userStateFlow: Flow<UserProfileInfoResponse?>
    abstract val isClient: Boolean
    abstract val isNoSections: Boolean
    abstract val isLessThanTwoSections: Boolean
    abstract val isTaskWriteAvailable: Boolean
    abstract val isTasksAvailable: Boolean
    abstract val isInvoiceAvailable: Boolean
    abstract val isChatAvailable: Boolean

    /**
     * Takes ResponseUserProfileInfo, a different type from the one user exposes; null is accepted.
     */
    abstract fun produce(user: ResponseUserProfileInfo?)

    abstract fun reset()
}
