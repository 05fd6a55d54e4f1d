package com.app.argo.presentation.ui

import androidx.navigation.Navigation
import com.app.argo.ayianapa.R

class NavigateToAuthAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val navController = Navigation
            .findNavController(activity, R.id.fragmentContainerMainActivity)

        navController.navigate(R.id.authGraph)

        // Runs after navigating, so the helper's selection follows the switch to the auth graph.
        activity.navigationHelper.select(true)
    }

}
