/*
 * Invoked like a function, navigates the splash screen fragment to the same auth graph through its
 * NavController.
 */
package app.splash.auth

import androidx.navigation.fragment.findNavController
import com.app.argo.presentation.ui.splash_screen.SplashScreenFragment

class NavigateToAuthGraphFallback(
    private val fragment: SplashScreenFragment,
) {
    operator fun invoke() {
        fragment.findNavController().navigate(com.app.argo.ayianapa.R.id.authGraph)
    }
}
