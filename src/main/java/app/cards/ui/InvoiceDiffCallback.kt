package app.cards.ui

import androidx.recyclerview.widget.DiffUtil
import com.app.argo.domain.models.response.invoice.Invoices

/**
 * Both checks compare only id, so DiffUtil treats invoices with equal ids as unchanged.
 */
class InvoiceDiffCallback : DiffUtil.ItemCallback<Invoices>() {
    override fun areItemsTheSame(oldItem: Invoices, newItem: Invoices): Boolean {
        return oldItem.id == newItem.id
    }
    override fun areContentsTheSame(oldItem: Invoices, newItem: Invoices): Boolean {
        return oldItem.id == newItem.id
    }
}
