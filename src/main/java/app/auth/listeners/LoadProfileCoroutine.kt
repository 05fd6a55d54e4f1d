package app.auth.listeners

/**
 * Must run on the main thread, since it sets LiveData.value directly.
 */
suspend fun AuthViewModel.loadProfile() {
    profileResult.value = profileUseCase.getUserProfileInfo()
}
