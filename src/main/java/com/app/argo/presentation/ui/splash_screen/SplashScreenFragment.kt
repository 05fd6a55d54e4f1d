/*
 * Runs the splash sequence: it hides the activity's bars, refreshes the language pack on the IO
 * dispatcher, then picks the starting navigation graph. Both steps run in one coroutine on the
 * fragment's lifecycle scope, so routing starts only after the language update finishes, and
 * leaving the screen cancels the whole sequence. The route depends on the stored user mode and on
 * whether a JWT could be obtained.
 */
package com.app.argo.presentation.ui.splash_screen

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import app.splash.auth.NavigateToAuthGraph
import app.splash.auth.NavigateToAuthGraphFallback
import app.splash.auth.NavigateToMainGraph
import app.error.SplashScreenViewModel
import app.error.updateLanguagePackSuspend
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.common.base.BaseFragment
import com.app.argo.common.setLogoInToolbar
import com.app.argo.common.startSocket
import com.app.argo.databinding.FragmentSplashScreenBinding
import com.app.argo.domain.manager_interfaces.SharedPrefManager
import com.app.argo.domain.manager_interfaces.TokenManager
import com.app.argo.common.models.AppTranslation
import com.app.argo.domain.viewmodel_interfaces.IUserSharedViewModel
import com.app.argo.ayianapa.R
import com.app.argo.presentation.ui.MainActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

@SuppressLint("CustomSplashScreen")
class SplashScreenFragment :
    BaseFragment<FragmentSplashScreenBinding>(R.layout.fragment_splash_screen) {

    override val binding: FragmentSplashScreenBinding by viewBinding(FragmentSplashScreenBinding::bind)

    private val userSharedViewModel: IUserSharedViewModel by activityViewModel()


    private val sharedPrefManager: SharedPrefManager by inject()
    private val tokenManager: TokenManager by inject()

    private val splashViewModel: SplashScreenViewModel by viewModel()

    override fun init() {

        // The third visibility flag keeps its default value
        (requireActivity() as MainActivity).requestToggleVisibility(
            false,
            false,
            changeLanguage = false
        )

        // lifecycleScope resumes on the main dispatcher after withContext returns, so routing
        // starts back on the main thread.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                splashViewModel.updateLanguagePackSuspend()
            }
            startButlerSocketConnection()
        }


    }

    /**
     * Picks the destination after a fixed 2.5-second pause. User mode 1 with a JWT goes to the
     * main graph, mode 1 without one goes to the auth graph, and any other mode goes to the
     * fallback auth graph.
     */
    private suspend fun startButlerSocketConnection() {

        if (sharedPrefManager.userMode == 1) {


            // The token update runs before the pause, so its duration adds to the 2.5 seconds
            // instead of overlapping it.
            val hasJwt = tokenManager.updateJWT()
            delay(2500L)

            if (hasJwt) {
                // The socket and toolbar logo are set up only on the authenticated path, before
                // the main graph is shown.
                startSocket()
                setLogoInToolbar()
                // The navigation object is built and invoked at once, on the UI thread.
                requireActivity().runOnUiThread { NavigateToMainGraph(this, userSharedViewModel)() }
            }
            else
                withContext(Dispatchers.Main)
                {
                    NavigateToAuthGraph(this@SplashScreenFragment)()
                }

        } else {

            // The same pause applies here, so the splash shows for at least 2.5 seconds on every
            // path.
            delay(2500L)

            withContext(Dispatchers.Main)
            {
                NavigateToAuthGraphFallback(this@SplashScreenFragment)()
            }
        }
    }

    override fun setupObservers() = Unit

    override fun setupTranslations(translations: List<AppTranslation>) = Unit

    override fun setupListeners() = Unit
}
