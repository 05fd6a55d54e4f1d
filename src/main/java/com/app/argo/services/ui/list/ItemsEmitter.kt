/*
 * Takes each merged catalogue list and turns it into screen state: an empty list shows the
 * placeholder, and any other list replaces the shown items.
 */
package com.app.argo.services.ui.list

import com.app.argo.domain.models.response.services.ServiceItem
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import services.ServicesEffect

class ItemsEmitter(
    private val stateHolder: SimpleSyntax<ServicesViewState, ServicesEffect>
) : FlowCollector<List<ServiceItem>> {
    override suspend fun emit(value: List<ServiceItem>) {
        if (value.isEmpty()) {
            stateHolder.reduce(PlaceholderStateReducer)
        } else {
            stateHolder.reduce(SetItemsReducer(value))
        }
    }
}
