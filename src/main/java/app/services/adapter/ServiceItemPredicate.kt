/*
 * Picks this delegate for any ServiceItem, whatever the surrounding list or position.
 */
package app.services.adapter

import com.app.argo.domain.models.response.services.ServiceItem

object ServiceItemPredicate : (Any, List<Any>, Int) -> Boolean {
    override fun invoke(
        item: Any,
        items: List<Any>,
        position: Int
    ): Boolean {
        return item is ServiceItem
    }
}
