/*
 * Calls gone(true) on the fragment's new-chat layout for every touch. It returns false, so the
 * touched view still receives the event.
 */
package app.ui

import android.view.MotionEvent
import android.view.View
import com.app.argo.chat.ui.chat.ChatListForEmployeesFragment
import com.app.argo.common.gone

class HideNewChatTouchListener(private val fragment: ChatListForEmployeesFragment) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val binding = fragment.binding
        binding.layoutNewChat.gone(true)
        return false
    }
}
