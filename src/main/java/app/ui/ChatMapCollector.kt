package app.ui

import com.app.argo.chat.ui.chat.ChatFragment
import com.app.argo.domain.models.response.chat.Message
import e1.q1
import kotlinx.coroutines.flow.FlowCollector

class ChatMapCollector(
    private val upstream: FlowCollector<q1<Message>>,
    private val fragment: ChatFragment
) : FlowCollector<q1<Message>> {
    override suspend fun emit(value: q1<Message>) {
        // Each message is mapped with ChatMessageMapper before the result is forwarded upstream.
        upstream.emit(d.b_2.j(value) { ChatMessageMapper(fragment, value).map(it) })
    }
}
