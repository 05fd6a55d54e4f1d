/*
 * Reducer that turns one category's services response into the shown items, sorted ascending by
 * order, and clears the loading state and the placeholder.
 */
package com.app.argo.services.ui.list

import com.app.argo.domain.models.response.services.ServiceItem
import com.app.argo.domain.models.response.services.ServicesResponse
import org.orbitmvi.orbit.syntax.IntentContext as SimpleContext

class SetServicesResponseReducer(
    private val response: ServicesResponse
) : (SimpleContext<ServicesViewState>) -> ServicesViewState {

    override fun invoke(context: SimpleContext<ServicesViewState>): ServicesViewState {
        // The set keeps results in the order first seen and stores results that are equal as
        // ServiceItem only once, so two identical results give one row. The merged catalogue list
        // in CombineServicesCoroutine keeps such repeats.
        val servicesResult = mutableSetOf<ServiceItem>()
        response.results.forEach {
            servicesResult.add(
                ServiceItem(
                    id = it.id,
                    name = it.name,
                    shortDescription = it.shortDescription,
                    initialAmount = it.initialAmount,
                    image = it.imagesForList,
                    order = it.order
                )
            )
        }
        return context.state.copy(
            items = servicesResult.toList().sortedWith(OrderComparator()),
            loadingState = null,
            placeholderState = null
        )
    }
}
