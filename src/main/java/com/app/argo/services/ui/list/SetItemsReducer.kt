/*
 * Reducer that shows an already merged and sorted list as the items and clears the loading state
 * and the placeholder; ItemsEmitter passes it only non-empty lists.
 */
package com.app.argo.services.ui.list

import com.app.argo.domain.models.response.services.ServiceItem
import org.orbitmvi.orbit.syntax.IntentContext as SimpleContext

class SetItemsReducer(
    private val items: List<ServiceItem>,
) : (SimpleContext<ServicesViewState>) -> ServicesViewState {
    override fun invoke(context: SimpleContext<ServicesViewState>) = context.state.copy(
        items = items,
        loadingState = null,
        placeholderState = null
    )
}
