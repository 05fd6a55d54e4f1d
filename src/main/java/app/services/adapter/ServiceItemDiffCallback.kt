/*
 * Tells the async differ how to match ServiceItems. Both checks use equals, so any changed field
 * counts as removal plus insertion rather than an in-place update.
 */
package app.services.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.argo.domain.models.response.services.ServiceItem

class ServiceItemDiffCallback : DiffUtil.ItemCallback<ServiceItem>() {
    override fun areItemsTheSame(
        oldItem: ServiceItem,
        newItem: ServiceItem
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: ServiceItem,
        newItem: ServiceItem
    ): Boolean = oldItem == newItem
}
