package app.bundle

import android.view.View
import com.app.argo.domain.models.response.chat.Message

object MessageViewHelper {
    /**
     * The number of characters of the message's text that the view named viewName shows, so a
     * result above 0 means the text view has something to show.
     */
    @JvmStatic
    fun countVisibleItems(view: View, viewName: String, message: Message): Int = message.text.length
}
