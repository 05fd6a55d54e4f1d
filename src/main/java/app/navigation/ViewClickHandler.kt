/*
 * Sends clicks from several screens through one View.OnClickListener: caseId picks a branch, and
 * target and object are cast to the types that branch expects, so a mismatched pair fails with a
 * ClassCastException when the view is clicked. The branches cover announcement search focus,
 * attachment, card and address list items, chat search, dialog buttons, the profile shortcut, task
 * status changes and opening the task action sheet. Every branch returns right after its work, and
 * any caseId outside 0 to 7 is handled as the task detail case.
 */
package app.navigation

import app.profile.adapters.AddressInformationAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.app.argo.announcement.databinding.FragmentAnnouncementListBinding
import app.adapters.AttachmentAdapter
import app.cards.ui.CardAdapter
import com.app.argo.chat.databinding.FragmentChatForEmployeesBinding
import com.app.argo.announcement.ui.announcement.AnnouncementFragment
import com.app.argo.ayianapa.R
import com.app.argo.chat.ui.chat.ChatListForEmployeesFragment
import com.app.argo.common.gone
import com.app.argo.common.onDialogViewClick
import com.app.argo.common.visible
import com.app.argo.domain.models.TaskStatus
import com.app.argo.presentation.ui.MainActivity
import com.app.argo.tasks.ui.tasks.TasksActionBottomSheetFragment
import com.app.argo.tasks.ui.tasks.detail.TaskDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.tasks.Task
import app.tasks.changeTaskStatusCoroutine
import com.app.argo.tasks.databinding.FragmentTaskActionBottomSheetBinding

/**
 * Click listener shared by several screens; [caseId] selects which click is handled
 * and [target] / [object] hold the values that click needs.
 */
class ViewClickHandler(
    val target: Any,
    val `object`: Any,
    val caseId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The object property needs backticks because object is a Kotlin keyword.
        when (caseId) {
        0 -> {
            val binding = target as FragmentAnnouncementListBinding
            val fragment = `object` as AnnouncementFragment
            binding.inputSearch.clearFocus()
            fragment.hideKeyboard()
            return
        }
        1 -> {
            val adapter = target as AttachmentAdapter
            val attachmentViewHolder = `object` as AttachmentAdapter.AttachmentViewHolder
            // bindingAdapterPosition is -1 (NO_POSITION) when the holder is no longer bound to an
            // adapter item, and the guard below stops the list lookup with that index.
            val position = attachmentViewHolder.bindingAdapterPosition
            if (position < 0) return
            adapter.itemClickListener?.onItemClick(
                view,
                position,
                adapter.attachments[position]
            )
            return
        }
        2 -> {
            val fragment = target as ChatListForEmployeesFragment
            val chatListBinding = `object` as FragmentChatForEmployeesBinding
            fragment.binding.layoutNewChat.visible(true)
            fragment.binding.tvNoResults.gone(true)
            // The query comes from the binding passed as object, while the visibility changes go
            // through the fragment's own binding.
            val query = chatListBinding.inputSearch.text.toString()
            fragment.chatViewModel.searchChats(query)
            return
        }
        3 -> {
            // Type erasure stops the cast to a function type from being checked fully at runtime,
            // so only the Function1 interface is verified; the annotation silences that warning.
            @Suppress("UNCHECKED_CAST")
            onDialogViewClick(target as (View) -> Unit, `object` as AlertDialog, view)
            return
        }
        4 -> {
            val adapter = target as CardAdapter
            val holder = `object` as CardAdapter.CardViewHolder
            adapter.listener?.onItemClick(
                view,
                holder.bindingAdapterPosition,
                adapter.cards[holder.bindingAdapterPosition]
            )
            return
        }
        5 -> {
            val activity = target as MainActivity
            // Demo users get a warning instead of the profile screen
            if (activity.sharedPrefManager.userMode == 2) {
                activity.demoWarningSheet.show(activity.supportFragmentManager, "BottomSheetDemoWarning")
            } else {
                // runCatching absorbs any exception from findNavController, for example when no
                // NavController is attached to the container yet, and in that case the tap does
                // nothing.
                runCatching {
                    val destination = Navigation.findNavController(activity, R.id.fragmentContainerMainActivity)
                        .currentDestination
                    // Skipping navigation while the profile screen is already shown keeps a second
                    // copy of it off the back stack.
                    if (destination?.id != R.id.profileFragment) {
                        Navigation.findNavController(activity, R.id.fragmentContainerMainActivity)
                            .navigate(R.id.action_global_profileFragment, Bundle(), null)
                    }
                }
            }
            return
        }
        6 -> {
            val adapter = target as AddressInformationAdapter
            val addressViewHolder = `object` as AddressInformationAdapter.AddressViewHolder
            adapter.itemClickListener?.onItemClick(
                view,
                addressViewHolder.bindingAdapterPosition,
                adapter.addressInformations[addressViewHolder.bindingAdapterPosition]
            )
            return
        }
        7 -> {
            val fragment = target as TasksActionBottomSheetFragment
            val binding = `object` as FragmentTaskActionBottomSheetBinding
            val viewModel = fragment.tasksViewModel
            val taskId = fragment.taskItem.id
            val newStatus = fragment.newTaskStatus
            val comment = binding.taskCommentEditText.text.toString()
            // The status change runs on IO in the background, and the analytics event below is
            // sent at once without waiting for it to finish.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.changeTaskStatusCoroutine(taskId, newStatus, comment)
            }
            val targetStatus = fragment.newTaskStatus
            val properties = JSONObject()
            // With org.json, putting a null value removes the key, so Role and Email are left out
            // of the event when user is null.
            properties.put("Role", fragment.userSharedViewModel.user?.role)
            properties.put("Email", fragment.userSharedViewModel.user?.email)
            properties.put("Company", fragment.sharedPrefManager.getSubdomainForUrl())
            properties.put("Target Status", targetStatus.name)
            fragment.appService.track("Change task status", properties)
            return
        }
        else -> {
            // target is the task and object is the detail fragment; the sheet opens with
            // IN_PROGRESS as the new status, an empty translation list when the fragment has none,
            // and an empty tag.
            val task = target as Task
            val fragment = `object` as TaskDetailFragment
            TasksActionBottomSheetFragment(task, TaskStatus.IN_PROGRESS, fragment.translations ?: emptyList())
                .show(fragment.parentFragmentManager, "")
            return
        }
    }
    }
}
