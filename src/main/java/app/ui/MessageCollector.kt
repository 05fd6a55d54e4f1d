package app.ui

import com.app.argo.chat.ui.chat.ChatFragment
import com.app.argo.domain.models.response.chat.Message
import androidx.paging.PagingData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MessageCollector(private val fragment: ChatFragment) : FlowCollector<PagingData<Message>> {
    override suspend fun emit(value: PagingData<Message>) {
        // A fresh MainScope per emission means the delayed scroll never blocks collection of the
        // next value. It is launched first, because submitData suspends until the next value.
        MainScope().launch {
            ScrollToBottomAction(fragment).run()
        }
        fragment.clientAdapter.submitData(value)
    }
}
