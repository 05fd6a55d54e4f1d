/*
 * Keeps the user profile as LiveData and runs the profile and token use cases in viewModelScope
 * coroutines, which stop when the ViewModel is cleared. Loading fills the LiveData and logout
 * empties it.
 */
package app.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.argo.common.models.ResponseUserProfileInfo
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.usecase_interfaces.IDeleteInvalidTokensUseCase
import com.app.argo.domain.usecase_interfaces.IProfileUseCase
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val profileUseCase: IProfileUseCase,
    private val deleteInvalidTokensUseCase: IDeleteInvalidTokensUseCase,
    val sharedPrefManager: SharedPrefManager
) : ViewModel() {

    /**
     * Observers can receive null here after logout, not only a loaded profile.
     */
    val userProfileInfo = MutableLiveData<ResponseUserProfileInfo>()


    fun getUserProfileInfo() {
        viewModelScope.launch {
            userProfileInfo.value = profileUseCase.getUserProfileInfo()
        }
    }

    fun logout() {
        // These steps run in order: the profile is cleared only after logout returns, and tokens
        // are deleted last. If logout throws, both later steps are skipped.
        viewModelScope.launch {
            profileUseCase.logout()
            userProfileInfo.value = null
            deleteInvalidTokensUseCase.deleteInvalidTokens()
        }
    }
}
