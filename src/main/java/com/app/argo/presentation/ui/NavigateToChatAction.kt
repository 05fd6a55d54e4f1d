/*
 * Opens the chat graph with a bundle holding the room id, the pending chat id as client id when
 * present, and a deep-link flag. It then checks the bottom navigation item for the user's role:
 * item 0 for clients, item 2 for employees.
 */
package com.app.argo.presentation.ui

import android.os.Bundle
import androidx.navigation.Navigation
import com.app.argo.ayianapa.R

class NavigateToChatAction(private val activity: MainActivity) {
    suspend operator fun invoke(roomId: Int) {

        val navController = Navigation.findNavController(
            activity,
            R.id.fragmentContainerMainActivity
        )
        val bundle = Bundle().apply {
            putInt("argumentRoomId", roomId)
            // When pendingChatId is null, the argumentClientId key is left out entirely.
            activity.pendingChatId?.let {
                putInt(
                    "argumentClientId",
                    it.toInt()
                )
            }
            putBoolean("isDeepLink", true)
        }

        navController.navigate(R.id.chatGraph, bundle)

        if (activity.userSharedViewModel.isClient()) activity.binding.bottomNavigationMainActivity.menu.getItem(0)?.isChecked =
            true
        else activity.binding.bottomNavigationEmployee.menu.getItem(2)?.isChecked = true
    }
}
