/*
 * Reducer used when a category load returns no services; it builds the same state as
 * PlaceholderStateReducer: no items, no loading state, placeholder shown.
 */
package com.app.argo.services.ui.list

import org.orbitmvi.orbit.syntax.IntentContext as SimpleContext

object PlaceholderStateReducerAlt : (SimpleContext<ServicesViewState>) -> ServicesViewState {
    override fun invoke(context: SimpleContext<ServicesViewState>): ServicesViewState {
        return context.state.copy(
            items = null,
            loadingState = null,
            placeholderState = ServicesViewState.PlaceholderState
        )
    }
}
