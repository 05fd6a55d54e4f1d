/*
 * Sorts ServiceItem rows ascending by order; for example, 3, 1, 2 becomes 1, 2, 3.
 */
package com.app.argo.services.ui.list

import com.app.argo.domain.models.response.services.ServiceItem

class OrderComparator : Comparator<ServiceItem> {
    override fun compare(a: ServiceItem, b: ServiceItem) = a.order.compareTo(b.order)
}
