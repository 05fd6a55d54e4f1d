package app.ui

import com.app.argo.chat.ui.chat.ChatFragment
import com.app.argo.domain.models.response.chat.Message
import androidx.paging.PagingData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MessageCollector(private val fragment: ChatFragment) : FlowCollector<PagingData<Message>> {
    override suspend fun emit(value: PagingData<Message>) {
        fragment.clientAdapter.submitData(value)
        // A fresh MainScope per emission means the delayed scroll never blocks collection of the
        // next value.
        MainScope().launch {
            ScrollToBottomAction(fragment).run()
        }
    }
}
