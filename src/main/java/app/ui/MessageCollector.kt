package app.ui

import com.app.argo.chat.ui.chat.ChatFragment
import com.app.argo.domain.models.response.chat.Message
import androidx.paging.PagingData as q1
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MessageCollector(private val fragment: ChatFragment) : FlowCollector<q1<Message>> {
    override suspend fun emit(value: q1<Message>) {
        fragment.clientAdapter.submitData(value)
        // A fresh MainScope per emission means the delayed scroll never blocks collection of the
        // next value.
        MainScope().launch {
            ScrollToBottomAction(fragment).run()
        }
    }
}
