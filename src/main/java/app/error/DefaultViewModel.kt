package app.error

import com.app.argo.common.models.ResponseUserProfileInfo
import com.app.argo.common.models.UserProfileInfoResponse
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in user's profile, shared by MainActivity and every screen: role and sections decide the
 * start tab, the bottom bar and what an employee may do. Null until a profile is produced.
 */
class DefaultViewModel : IUserSharedViewModel() {

    private val userState = MutableStateFlow<UserProfileInfoResponse?>(null)

    override val user: UserProfileInfoResponse?
        get() = userState.value

    override val userStateFlow: StateFlow<UserProfileInfoResponse?> = userState

    override fun isClient(): Boolean = user?.isClient() == true

    override fun isNoSections(): Boolean = user?.isScreenUnavailable() == true

    override fun isLessThanTwoSections(): Boolean =
        listOf(isTasksAvailable(), isInvoiceAvailable(), isChatAvailable()).count { it } < 2

    override fun isTaskWriteAvailable(): Boolean = user?.isTaskWriteAvailable() == true

    override fun isTasksAvailable(): Boolean = user?.isTasksUnavailable() == false

    override fun isInvoiceAvailable(): Boolean = user?.isInvoicesUnavailable() == false

    override fun isChatAvailable(): Boolean = user?.isChatUnavailable() == false

    override fun produce(user: ResponseUserProfileInfo?) {
        userState.value = user?.data
    }

    override fun reset() {
        userState.value = null
    }
}
