package app.error

/**
 * Requests the current language's translations, up to 5000 phrases from the first.
 */
suspend fun SplashScreenViewModel.updateLanguagePackSuspend() =
    translationUseCase.getTranslations(
        id = sharedPrefManager.currentLanguageId,
        pageSize = 5000,
        pageNumber = null
    )
