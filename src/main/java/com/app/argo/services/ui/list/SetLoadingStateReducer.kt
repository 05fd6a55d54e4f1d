/*
 * Reducer for the loading state: it drops any shown items and the placeholder, so no rows are set
 * while a load runs.
 */
package com.app.argo.services.ui.list

import org.orbitmvi.orbit.syntax.IntentContext as SimpleContext

object SetLoadingStateReducer : (SimpleContext<ServicesViewState>) -> ServicesViewState {
    override fun invoke(context: SimpleContext<ServicesViewState>) = context.state.copy(
        items = null,
        loadingState = ServicesViewState.LoadingState,
        placeholderState = null
    )
}
