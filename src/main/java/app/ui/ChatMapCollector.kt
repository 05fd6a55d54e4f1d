/*
 * Wraps a downstream collector so that every message in each emitted page goes through
 * ChatMessageMapper before the page is forwarded.
 */
package app.ui

import com.app.argo.chat.ui.chat.ChatFragment
import com.app.argo.domain.models.response.chat.Message
import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class ChatMapCollector(
    private val upstream: FlowCollector<PagingData<Message>>,
    private val fragment: ChatFragment
) : FlowCollector<PagingData<Message>> {
    override suspend fun emit(value: PagingData<Message>) {
        // PagingData.map applies the lambda as pages load, building a new mapper for each message.
        upstream.emit(value.map { ChatMessageMapper(fragment, value).map(it) })
    }
}
