/*
 * Holds the sign-in, profile and public-data results as LiveData for the auth screens. The signIn
 * and loadProfile extensions fill the first two, and the public data is fetched once, when the
 * view model is created.
 */
package app.auth.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.argo.common.models.ResponseUserProfileInfo
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.models.response.ResponseSignIn
import com.app.argo.domain.models.response.auth.PublicResponse
import com.app.argo.domain.usecase.publics.PublicUseCase
import com.app.argo.domain.usecase_interfaces.IAuthUseCase
import com.app.argo.domain.usecase_interfaces.IProfileUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthViewModel(
    val authUseCase: IAuthUseCase,
    val profileUseCase: IProfileUseCase,
    val sharedPrefManager: SharedPrefManager,
    val publicUseCase: PublicUseCase
) : ViewModel() {
    val signInResult = MutableLiveData<ResponseSignIn>()
    val profileResult = MutableLiveData<ResponseUserProfileInfo>()

    val publicResult = MutableLiveData<PublicResponse>()

    init {
        // Runs on the main dispatcher so that setting value happens on the main thread, and
        // viewModelScope cancels the fetch if the view model is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            publicResult.value = publicUseCase.getPublic()
        }
    }
}
