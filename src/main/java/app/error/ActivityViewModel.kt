/*
 * Activity-level view model that hands the screen translations, languages, network state, company
 * logo, user profile, unread-message count and error-screen visibility as LiveData, plus a toolbar
 * name as a StateFlow. Most of these come from the injected use cases and managers. Most actions
 * launch in viewModelScope on Dispatchers.Default, so they run off the main thread, publish with
 * postValue and are cancelled when the view model is cleared. The socket and the badge handler
 * come in start and stop pairs that callers must match.
 */
package app.error

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.argo.common.models.AppBuildData
import com.app.argo.common.models.AppTranslation
import com.app.argo.common.models.ResponseUserProfileInfo
import com.app.argo.data.managers.ErrorManager
import com.app.argo.domain.manager_interfaces.NetworkManager
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.models.NetworkState
import com.app.argo.domain.models.NotificationCountResponse
import com.app.argo.domain.models.requests.SubscribeToPushRequest
import com.app.argo.domain.models.response.ResponseLanguage
import com.app.argo.domain.usecase.BadgeUseCase
import com.app.argo.domain.usecase_interfaces.ICompanyInfoUseCase
import com.app.argo.domain.usecase_interfaces.IDeleteInvalidTokensUseCase
import com.app.argo.domain.usecase_interfaces.IProfileUseCase
import com.app.argo.domain.usecase_interfaces.IRevalidateTokenUseCase
import com.app.argo.domain.usecase_interfaces.ISubscribeToPushUseCase
import com.app.argo.domain.usecase_interfaces.ITranslationsUseCase
import com.app.argo.domain.usecase_interfaces.IWebSocketUseCase
import com.app.argo.domain.viewmodel_interfaces.IActivityViewModel
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * errorManager is a plain constructor parameter, not a property: it is read once, at construction,
 * for its showErrorFragmentLiveData.
 */
class ActivityViewModel(
    private val subscribeToPushUseCase: ISubscribeToPushUseCase,
    private val webSocketUseCase: IWebSocketUseCase,
    private val sharedPrefManager: SharedPrefManager,
    private val translationUseCase: ITranslationsUseCase,
    private val networkManager: NetworkManager,
    private val companyInfoUseCase: ICompanyInfoUseCase,
    private val deleteInvalidTokensUseCase: IDeleteInvalidTokensUseCase,
    private val revalidateTokenUseCase: IRevalidateTokenUseCase,
    private val profileUseCase: IProfileUseCase,
    private val buildData: AppBuildData,
    errorManager: ErrorManager,
    private val badgeUseCase:BadgeUseCase
) : IActivityViewModel() {

    override var chatFragment: Boolean = false

    override val translationsLiveData: LiveData<List<AppTranslation>> =
        translationUseCase.getTranslationsLiveData()
    /**
     * With no replay and no buffer, emit suspends until active collectors receive the value, and a
     * value emitted while nobody collects is lost.
     */
    override val languageWasChangedChannel = MutableSharedFlow<Boolean>()

    override val languagesLiveData = MutableLiveData<ResponseLanguage?>()

    override val networkStateLiveData: MutableLiveData<NetworkState> =
        networkManager.networkStateLiveData

    override val logoCompanyLiveData = MutableLiveData<String?>()

    override val responseUserInfo = MutableLiveData<ResponseUserProfileInfo?>()

    override val countUnreadMessageLiveData =
        webSocketUseCase.getCountUnreadMessageLiveData()

    override val showErrorFragmentLiveData: LiveData<Boolean> =
        errorManager.showErrorFragmentLiveData

    private val toolbarState = MutableStateFlow<String?>(null)
    /**
     * The signal is emitted only after getTranslations returns, so if that call throws, no change
     * is signalled; 1000 and null are passed as they stand.
     */
    override fun changeLanguage(languageId: Int) =
        viewModelScope.launch(Dispatchers.Default) {
            translationUseCase.getTranslations(languageId, 1000, null)
            languageWasChangedChannel.emit(true)
        }

    /**
     * Reads the current value synchronously and gives false both before any state is set and when
     * networkState is null.
     */
    override fun checkInternet(): Boolean {
        return networkManager.networkStateLiveData.value?.networkState
            ?: false
    }

    override fun deleteInvalidTokens() =
        viewModelScope.launch(Dispatchers.Default) {
            deleteInvalidTokensUseCase.deleteInvalidTokens()
        }

    override fun getCurrentLanguageCode(): String {
        return sharedPrefManager.currentLanguageCode
    }

    override fun getCurrentLanguageId(): Int {
        return sharedPrefManager.currentLanguageId
    }

    override fun getDefaultLogo() = viewModelScope.launch(Dispatchers.Default) {

        // When getCompanyInfo has no data, null is posted, so observers see the logo cleared
        // rather than keeping the previous one.
        val company = companyInfoUseCase.getCompanyInfo().data
        logoCompanyLiveData.postValue(company?.logo)
    }

    override fun getLanguages(limit: Int?, offset: Int?) =
        viewModelScope.launch(Dispatchers.Default) {
            try {

                languagesLiveData.postValue(translationUseCase.getLanguages(offset, limit))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    override fun getLogoCompany() = viewModelScope.launch(Dispatchers.Default) {

        val company = companyInfoUseCase.getCompanyInfo().data
        logoCompanyLiveData.postValue(company?.logo)
    }


    override fun loadProfile() {
        viewModelScope.launch(Dispatchers.Default) {
            // A null profile ends the coroutine without posting, so the last posted profile stays
            // visible.
            val response = profileUseCase.getUserProfileInfo() ?: return@launch
            responseUserInfo.postValue(response)
        }
    }


    override fun produceToolbarClientName(name: String?) {
        // StateFlow ignores a value equal to the current one, so setting the same name again emits
        // nothing.
        toolbarState.value = name
    }

    override fun revalidateTokenIfRequired() =
        viewModelScope.launch(Dispatchers.Default) {
            revalidateTokenUseCase.revalidateToken()
        }


    /**
     * Only updates shared preferences: no translations are reloaded and no change signal is sent,
     * unlike changeLanguage.
     */
    override fun setCurrentLanguage(id: Int, code: String) {
        sharedPrefManager.currentLanguageId = id
        sharedPrefManager.currentLanguageCode = code
    }

    /**
     * Each read wraps the same backing flow in a read-only view, so every collector sees the
     * values set through produceToolbarClientName.
     */
    override val toolbarStateFlow: StateFlow<String?>
        get() = toolbarState.asStateFlow()

    /**
     * Launches on viewModelScope's default dispatcher and passes viewModelScope on, so work the
     * use case starts in that scope ends when the view model is cleared.
     */
    override fun startHandler(userSharedViewModel: IUserSharedViewModel) =
      viewModelScope.launch   {
          badgeUseCase.startHandler(viewModelScope, userSharedViewModel)
      }

    override fun startSocket() =
        viewModelScope.launch(Dispatchers.Default) {
            webSocketUseCase.startSocket()
        }

    /**
     * Runs synchronously on the caller's thread, unlike startHandler, which launches a coroutine.
     */
    override fun stopHandler() {
        badgeUseCase.stopHandler()
    }

    /**
     * Called directly rather than launched, so it returns only after the use case's stopSocket
     * does.
     */
    override fun stopSocket() {
        webSocketUseCase.stopSocket()
    }

    override fun subscribeToPush(token: String?) {

        // An empty or missing token sends no request and logs nothing.
        if (!token.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.Default) {
                // The request combines the token with the platform and app version from buildData.
                subscribeToPushUseCase.subscribeToPush(
                    SubscribeToPushRequest(
                        token = token,
                        platform = buildData.platform,
                        appVersion = buildData.appVersion
                    )
                )
            }

            // Logged right after the launch, so the entry does not mean the subscription has
            // finished or succeeded.
            Timber.d("TokenFirebase: $token")
        }
    }

    override fun updateStatus(isClient: Boolean) =
        viewModelScope.launch(Dispatchers.Default) {
            // Clients use updateStatus, and everyone else uses updateStatusForEmployee.
            if (isClient) {
                webSocketUseCase.updateStatus()
            } else
                webSocketUseCase.updateStatusForEmployee()


        }
}
