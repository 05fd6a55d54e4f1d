/*
 * One touch listener serves three screens, and kind selects the behaviour. It can call gone(true)
 * on the new-chat layout, pass the event to the image screen's gesture detector, or hide the soft
 * keyboard on the task sheet.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.app.argo.chat.ui.chat.ChatListForEmployeesFragment
import com.app.argo.common.gone
import com.app.argo.profile.ui.DetailedImageFragment
import com.app.argo.tasks.ui.tasks.TasksActionBottomSheetFragment

/**
 * kind decides how target is cast. Values 0, 1 and 2 map to specific fragments. A target of the
 * wrong type throws ClassCastException.
 */
class FragmentTouchListener(private val target: Any, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val fragment = target as ChatListForEmployeesFragment
                fragment.binding.layoutNewChat.gone(true)
                // Returning false leaves the event unconsumed, so the touched view still handles
                // it.
                return false
            }
            1 -> {
                val fragment = target as DetailedImageFragment
                // In this case the gesture detector's result decides whether the touch is
                // consumed.
                return fragment.gestureDetector.onTouchEvent(event)
            }
            2 -> {
                val fragment = target as TasksActionBottomSheetFragment
                // The string is the value of Context.INPUT_METHOD_SERVICE.
                val manager = fragment.requireActivity().getSystemService("input_method") as InputMethodManager
                // Hide the keyboard when the sheet is touched
                if (manager.isAcceptingText) {
                    // The window token comes from the comment field, and flags of 0 request no
                    // extra hide options.
                    manager.hideSoftInputFromWindow(fragment.binding.taskCommentEditText.windowToken, 0)
                }
                return false
            }
            else -> return false
        }
    }
}
