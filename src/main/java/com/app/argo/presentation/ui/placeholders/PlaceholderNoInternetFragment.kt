/*
 * Shows a no-internet placeholder that hides the activity's bars and starts an internet check off
 * the main thread. It then waits on the view model's network state and navigates up from this
 * screen once that state reports a connection.
 */
package com.app.argo.presentation.ui.placeholders

import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.error.PlaceholderNoInternetViewModel
import app.error.checkInternetSuspend
import by.kirich1409.viewbindingdelegate.viewBinding
import com.app.argo.common.base.BaseFragment
import com.app.argo.databinding.FragmentPlaceholderNoInternetBinding
import com.app.argo.ayianapa.R
import com.app.argo.common.models.AppTranslation
import com.app.argo.presentation.ui.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaceholderNoInternetFragment :
    BaseFragment<FragmentPlaceholderNoInternetBinding>(R.layout.fragment_placeholder_no_internet) {

    override val binding: FragmentPlaceholderNoInternetBinding by viewBinding(FragmentPlaceholderNoInternetBinding::bind)

    private val networkViewModel: PlaceholderNoInternetViewModel by viewModel()

    override fun init() {
        // Launching on viewModelScope ties the check to the view model's lifetime rather than the
        // view's, and Dispatchers.IO keeps the suspending check off the main thread.
        networkViewModel.viewModelScope.launch(Dispatchers.IO) {
            networkViewModel.checkInternetSuspend()
        }
        // The third visibility flag keeps its default value
        (requireActivity() as MainActivity).requestToggleVisibility(
            false,
            false,
            changeLanguage = false
        )

    }

    override fun setupObservers() {

        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        networkViewModel.networkState.observe(viewLifecycleOwner)
        {
            // Only a true state acts: the user leaves this placeholder through the activity's nav
            // controller, while false keeps them here.
            if (it.networkState) {
                (requireActivity() as MainActivity).findNavController(R.id.fragmentContainerMainActivity)
                    .navigateUp()
            }
        }
    }

    override fun setupTranslations(translations: List<AppTranslation>) = Unit

    override fun setupListeners() = Unit
}
