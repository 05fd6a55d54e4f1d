package clients

import android.content.Context
import com.app.argo.common.BaseArrayAdapter
import com.app.argo.domain.models.response.clients.ClientResultResponse

/**
 * The clients of the create-task form's client field, shown by full name. Typing filters them by
 * the same name (ClientResultResponse.toString).
 */
class ClientsAdapter(
    context: Context,
    clients: List<ClientResultResponse>,
) : BaseArrayAdapter<ClientResultResponse>(context, clients) {

    override fun getDisplayName(item: ClientResultResponse): String = "${item.firstName} ${item.lastName}"
}
