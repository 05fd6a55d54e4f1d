package app.profile.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * The logout as a coroutine body for a launch, as the profile's logout button starts it. The view
 * model runs the steps in its own scope, where its LiveData may be set.
 */
class LogoutCoroutine(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.logout()
    }
}
