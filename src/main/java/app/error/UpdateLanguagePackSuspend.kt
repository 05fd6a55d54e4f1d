package app.error

/**
 * Requests the current language with a 5000 timeout and a null last update.
 */
suspend fun SplashScreenViewModel.updateLanguagePackSuspend() =
    translationUseCase.getTranslations(
        languageId = sharedPrefManager.currentLanguageId,
        timeout = 5000,
        lastLanguageUpdate = null
    )
