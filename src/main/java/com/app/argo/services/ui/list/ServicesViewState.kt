/*
 * Screen state for the services list; each reducer shown sets exactly one of these three fields
 * and clears the other two.
 */
package com.app.argo.services.ui.list

import com.app.argo.domain.models.response.services.ServiceItem

data class ServicesViewState(
    val items: List<ServiceItem>? = null,
    val loadingState: LoadingState? = null,
    val placeholderState: PlaceholderState? = null
) {
    object LoadingState
    object PlaceholderState
}
