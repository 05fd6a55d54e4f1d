/*
 * Takes each services response for a category and maps it into screen state: a response with no
 * results shows the placeholder, and otherwise SetServicesResponseReducer converts and sorts the
 * results into items.
 */
package com.app.argo.services.ui.list

import com.app.argo.domain.models.response.services.ServicesResponse
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import services.ServicesEffect

class ServicesResponseEmitter(
    private val stateHolder: SimpleSyntax<ServicesViewState, ServicesEffect>
) : FlowCollector<ServicesResponse> {
    override suspend fun emit(value: ServicesResponse) {
        if (value.results.isEmpty()) {
            stateHolder.reduce(PlaceholderStateReducerAlt)
        } else {
            stateHolder.reduce(SetServicesResponseReducer(value))
        }
    }
}
