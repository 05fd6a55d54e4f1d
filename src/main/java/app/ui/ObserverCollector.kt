package app.ui

import com.app.argo.chat.ui.chat.ChatFragment
import com.app.argo.chat.ui.chat.ChatHistoryCollector.ChatHistoryMapper
import com.app.argo.domain.models.response.chat.Message
import androidx.paging.PagingData as q1
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class ObserverCollector(
    private val upstream: FlowCollector<q1<Message>>,
    private val fragment: ChatFragment
) : FlowCollector<q1<Message>> {
    override suspend fun emit(value: q1<Message>) {
        // Same shape as ChatMapCollector, but each message is mapped with ChatHistoryMapper
        // instead.
        upstream.emit(value.map { ChatHistoryMapper(fragment, value).map(it) })
    }
}
