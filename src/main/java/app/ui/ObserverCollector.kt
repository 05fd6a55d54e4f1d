/*
 * Works like ChatMapCollector but maps each message with ChatHistoryMapper before forwarding the
 * page to the wrapped collector.
 */
package app.ui

import com.app.argo.chat.ui.chat.ChatFragment
import com.app.argo.chat.ui.chat.ChatHistoryCollector.ChatHistoryMapper
import com.app.argo.domain.models.response.chat.Message
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class ObserverCollector(
    private val upstream: FlowCollector<PagingData<Message>>,
    private val fragment: ChatFragment
) : FlowCollector<PagingData<Message>> {
    override suspend fun emit(value: PagingData<Message>) {
        // A new mapper is created for each message, and each mapper also receives the whole page.
        upstream.emit(value.map { ChatHistoryMapper(fragment, value).map(it) })
    }
}
