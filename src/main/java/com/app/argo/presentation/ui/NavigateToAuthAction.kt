package com.app.argo.presentation.ui

import androidx.navigation.Navigation
import com.app.argo.ayianapa.R

class NavigateToAuthAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val navController = Navigation
            .findNavController(activity, R.id.fragmentContainerMainActivity)

        navController.navigate(R.id.authGraph)

        // Runs after navigating, so the menu is enabled again for the auth graph, as after a 401.
        activity.bottomNavigationHelper.setMenuEnabled(true)
    }

}
