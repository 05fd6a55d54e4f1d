package app.auth.listeners

import com.app.argo.domain.models.requests.SignInRequest
import kotlinx.coroutines.CoroutineScope

suspend fun AuthViewModel.signIn(request: SignInRequest) {
    val response = authUseCase.signIn(request)
    signInResult.value = response
    // User mode is stored only on success. Failed responses are still published.
    if (response.status) {
        sharedPrefManager.userMode = 1
    }
}

/**
 * The sign-in as a coroutine body for a launch, as the sign-in button starts it.
 */
class SignInCoroutine(
    private val viewModel: AuthViewModel,
    private val request: SignInRequest
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.signIn(request)
}
