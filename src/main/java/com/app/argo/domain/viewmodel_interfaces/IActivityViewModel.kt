/*
 * Declares the contract for an activity-level ViewModel that exposes toolbar, unread-count,
 * profile, logo, network, language and translation state through StateFlow, SharedFlow and
 * LiveData. Most actions return a coroutine Job instead of a value, so their results must be read
 * from those streams. Several streams are typed MutableLiveData, so any holder of the ViewModel
 * can write to them, not only the implementation.
 */
package com.app.argo.domain.viewmodel_interfaces

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.models.ResponseUserProfileInfo
import com.app.argo.domain.models.NetworkState
import com.app.argo.domain.models.NotificationCountResponse
import com.app.argo.domain.models.response.ResponseLanguage
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

abstract class IActivityViewModel : ViewModel() {
    abstract val toolbarStateFlow: StateFlow<String?>
    abstract val countUnreadMessageLiveData: LiveData<NotificationCountResponse>
    abstract val responseUserInfo: MutableLiveData<ResponseUserProfileInfo?>
    abstract val logoCompanyLiveData: MutableLiveData<String?>
    abstract val networkStateLiveData: MutableLiveData<NetworkState>
    abstract val showErrorFragmentLiveData: LiveData<Boolean>
    abstract val languagesLiveData: MutableLiveData<ResponseLanguage?>
    abstract val languageWasChangedChannel: SharedFlow<Boolean>
    abstract val translationsLiveData: LiveData<List<AppTranslation>>
    abstract fun getCurrentLanguageId(): Int
    abstract fun getCurrentLanguageCode(): String
    abstract var chatFragment: Boolean

    abstract fun updateStatus(isClient: Boolean): Job
    abstract fun checkInternet(): Boolean
    abstract fun subscribeToPush(token: String?)
    abstract fun loadProfile()
    abstract fun revalidateTokenIfRequired(): Job
    abstract fun deleteInvalidTokens(): Job

    /**
     * startHandler needs the shared user ViewModel and returns a Job. stopHandler and stopSocket
     * return Unit, so a caller cannot await or cancel stopping through a Job.
     */
    abstract fun startHandler(userSharedViewModel: IUserSharedViewModel): Job
    abstract fun stopHandler()
    abstract fun stopSocket()
    abstract fun startSocket(): Job

    abstract fun produceToolbarClientName(clientName: String? = null)

    /**
     * These return Jobs, not values; the logo arrives in logoCompanyLiveData.
     */
    abstract fun getDefaultLogo(): Job
    abstract fun getLogoCompany(): Job

    /**
     * The defaults request limit 150 from offset 0. Both parameters are nullable, so a caller may
     * also pass null explicitly.
     */
    abstract fun getLanguages(limit: Int? = 150, offset: Int? = 0): Job
    abstract fun setCurrentLanguage(id: Int, code: String)
    abstract fun changeLanguage(languageId: Int): Job
}
