/*
 * Forwards each collected client name to the activity view model as the toolbar client name.
 */
package com.app.argo.presentation.ui

class ClientNameCollector(private val activity: MainActivity) {
    suspend operator fun invoke(clientName: String) {
        activity.apply {
            activityViewModel.produceToolbarClientName(clientName)
        }
    }
}
