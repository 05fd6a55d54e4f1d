/*
 * Declares a ViewModel exposing the current user as a nullable snapshot and as a Flow, with
 * Boolean access checks. produce accepts ResponseUserProfileInfo, a different type from the
 * UserProfileInfoResponse it exposes.
 */
package com.app.argo.domain.viewmodel_interfaces

import androidx.lifecycle.ViewModel
import com.app.argo.common.models.ResponseUserProfileInfo
import com.app.argo.common.models.UserProfileInfoResponse
import kotlinx.coroutines.flow.Flow

abstract class IUserSharedViewModel : ViewModel() {
    abstract val user: UserProfileInfoResponse?
    abstract val userStateFlow: Flow<UserProfileInfoResponse?>
    abstract fun isClient(): Boolean
    abstract fun isNoSections(): Boolean
    abstract fun isLessThanTwoSections(): Boolean
    abstract fun isTaskWriteAvailable(): Boolean
    abstract fun isTasksAvailable(): Boolean
    abstract fun isInvoiceAvailable(): Boolean
    abstract fun isChatAvailable(): Boolean

    abstract fun produce(user: ResponseUserProfileInfo?)

    abstract fun reset()
}
