/*
 * Passes a click on an invoice row to the adapter's download-retry callback, with the clicked
 * view, the holder's position at click time and the invoice fixed at construction. When the
 * callback is null, the click does nothing.
 */
package app.cards.ui;

import android.view.View;

public final class InvoiceClickListener implements android.view.View.OnClickListener {

    public final InvoiceListAdapter owner;
    public final InvoiceListAdapter.InvoiceViewHolder holder;
    public final com.app.argo.domain.models.response.invoice.Invoices invoice;

    public InvoiceClickListener(InvoiceListAdapter owner,
                                InvoiceListAdapter.InvoiceViewHolder holder,
                                com.app.argo.domain.models.response.invoice.Invoices invoice) {
        this.owner = owner;
        this.holder = holder;
        this.invoice = invoice;
    }

    @Override
    public void onClick(View v) {
        // The callback is read twice, so it must stay non-null between the check and the call.
        if (owner.getOnDownloadRetry() != null) {
            owner.getOnDownloadRetry().onItemClick(v, holder.getBindingAdapterPosition(), invoice);
        }
    }
}
