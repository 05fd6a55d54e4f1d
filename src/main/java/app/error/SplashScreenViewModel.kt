/*
 * Carries the preferences manager and translations use case for the splash screen.
 * updateLanguagePackSuspend reads the current language id from the former to fetch translations.
 */
package app.error

import androidx.lifecycle.ViewModel
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.usecase_interfaces.ITranslationsUseCase

class SplashScreenViewModel(
    val sharedPrefManager: SharedPrefManager,
    val translationUseCase: ITranslationsUseCase
) : ViewModel()
