package app.cards.ui

import androidx.recyclerview.widget.DiffUtil
import com.app.argo.domain.models.response.invoice.Invoices

/**
 * Items are matched by id; contents are compared by equality, so changed invoices are rebound.
 */
class InvoiceDiffCallback : DiffUtil.ItemCallback<Invoices>() {
    override fun areItemsTheSame(oldItem: Invoices, newItem: Invoices): Boolean {
        return oldItem.id == newItem.id
    }
    override fun areContentsTheSame(oldItem: Invoices, newItem: Invoices): Boolean {
        return oldItem == newItem
    }
}
