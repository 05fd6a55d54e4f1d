/*
 * Merges a services response and a categories response into one flat list of ServiceItem rows,
 * sorted ascending by each row's order value through OrderComparator. It keeps no state, and each
 * combine call builds a new list.
 */
package com.app.argo.services.ui.list

import com.app.argo.domain.models.response.services.ServicesCategoriesResponse
import com.app.argo.domain.models.response.services.ServicesResponse
import com.app.argo.domain.models.response.services.ServiceItem

class CombineServicesCoroutine {

    // Services and categories share one list, ordered by their `order` value.
    fun combine(
        servicesResponse: ServicesResponse,
        categoriesResponse: ServicesCategoriesResponse
    ): List<ServiceItem> {
        val combined = mutableListOf<ServiceItem>()
        servicesResponse.results.forEach {
            combined.add(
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
        // Category rows carry no amount or image, so ServiceItem's defaults fill those fields.
        categoriesResponse.results.forEach {
            combined.add(
                ServiceItem(
                    id = it.id,
                    name = it.name,
                    shortDescription = it.shortDescription,
                    order = it.order
                )
            )
        }
        // The sort is stable, so when a service and a category share an order value, the service
        // stays first because it was added first.
        return combined.sortedWith(OrderComparator())
    }
}
