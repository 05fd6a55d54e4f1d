/*
 * Contract a host activity fulfils so fragments can drive the shared UI: bars and toolbar logo,
 * status bar color, socket and push lifecycle, section navigation and error display.
 */
package com.app.argo.common.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.app.argo.common.models.AppTranslation

abstract class BaseActivity : AppCompatActivity() {
    abstract fun requestToggleVisibility(
        showBottomNavigation: Boolean,
        showToolbar: Boolean,
        showProfileIcon: Boolean = true,
        changeLanguage: Boolean = true,
    )
    abstract fun startSocket()
    abstract fun stopSocket()
    abstract val layoutToolbarChatWithClientBtnInfo : View
    abstract fun setLogoInToolbar()
    abstract fun checkIntent() : Boolean
    abstract var hasUnreadIssues : Boolean
    abstract fun changeStatusBarColor(colorRes : Int, isColorLight : Boolean)
    abstract fun subscribeToPush()
    abstract fun navigateToChatEmployees()
    abstract fun navigateToServices()
    abstract fun navigateToTasks()
    abstract fun navigateToInvoice()
    abstract fun navigateToNoSection()
    abstract fun setDefaultLogoInToolbar()
    /**
     * BaseFragment observes this and also reads its current value directly, treating null as no
     * translations yet.
     */
    abstract val translationsLiveData: LiveData<List<AppTranslation>>
    abstract fun showPlaceholderNoInternet(isShow: Boolean)
    abstract fun updateStatus()
    /**
     * Callers that omit the message get the fixed file-size text.
     */
    abstract fun showError(message: String = "The file size must not exceed 15MB")
}
