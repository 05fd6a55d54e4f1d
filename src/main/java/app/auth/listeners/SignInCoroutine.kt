package app.auth.listeners

import com.app.argo.domain.models.requests.SignInRequest

suspend fun AuthViewModel.signIn(request: SignInRequest) {
    val response = authUseCase.signIn(request)
    signInResult.value = response
    // User mode is stored only on success. Failed responses are still published.
    if (response.status) {
        sharedPrefManager.userMode = 1
    }
}
