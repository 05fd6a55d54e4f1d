package app.ui

import com.app.argo.chat.ui.chat.ChatFragment
import com.app.argo.domain.models.response.chat.Message
import androidx.paging.PagingData as q1
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class ChatMapCollector(
    private val upstream: FlowCollector<q1<Message>>,
    private val fragment: ChatFragment
) : FlowCollector<q1<Message>> {
    override suspend fun emit(value: q1<Message>) {
        // Each message is mapped with ChatMessageMapper before the result is forwarded upstream.
        upstream.emit(value.map { ChatMessageMapper(fragment, value).map(it) })
    }
}
