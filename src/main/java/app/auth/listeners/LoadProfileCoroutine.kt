package app.auth.listeners

import kotlinx.coroutines.CoroutineScope

/**
 * Must run on the main thread, since it sets LiveData.value directly.
 */
suspend fun AuthViewModel.loadProfile() {
    profileResult.value = profileUseCase.getUserProfileInfo()
}

/**
 * Loading the profile as a coroutine body for a launch, as the sign-in screen starts it.
 */
class LoadProfileCoroutine(private val viewModel: AuthViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadProfile()
}
