/*
 * Reducer for an empty merged catalogue list: it drops the items and the loading state and shows
 * the placeholder.
 */
package com.app.argo.services.ui.list

import org.orbitmvi.orbit.syntax.IntentContext as SimpleContext

object PlaceholderStateReducer : (SimpleContext<ServicesViewState>) -> ServicesViewState {
    override fun invoke(context: SimpleContext<ServicesViewState>) = context.state.copy(
        items = null,
        loadingState = null,
        placeholderState = ServicesViewState.PlaceholderState
    )
}
