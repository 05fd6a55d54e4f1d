package app.splash.auth

import com.app.argo.common.base.BaseActivity
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.presentation.ui.splash_screen.SplashScreenFragment

class NavigateToMainGraph(
    private val fragment: SplashScreenFragment,
    private val userSharedViewModel: IUserSharedViewModel,
) {
    /**
     * Opens the signed-in user's start tab: services for clients, otherwise tasks, then invoices, then
     * chat, otherwise the no-sections screen.
     */
    operator fun invoke() {
        val activity = fragment.requireActivity() as BaseActivity
        when {
            userSharedViewModel.isClient() -> activity.navigateToServices()
            userSharedViewModel.isTasksAvailable() -> activity.navigateToTasks()
            userSharedViewModel.isInvoiceAvailable() -> activity.navigateToInvoice()
            userSharedViewModel.isChatAvailable() -> activity.navigateToChatEmployees()
            else -> activity.navigateToNoSection()
        }
    }
}
