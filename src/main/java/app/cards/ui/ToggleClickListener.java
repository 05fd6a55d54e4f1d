/*
 * A click listener that runs one of three behaviours, chosen by kind: kind 0 forwards a pay click
 * on an invoice row, kind 1 expands or collapses an issue's history, and any other kind selects a
 * message row. The untyped fields are cast per kind, so their roles change: for kind 1 the owner
 * is the issue view holder and the holder is the IssueAdapter. Kind 1 reads the holder's expanded
 * flag, applies the matching layout change with a transition, and then flips the flag so the next
 * click takes the other path.
 */
package app.cards.ui;

import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import com.app.argo.ayianapa.R;

import app.issues.adapters.IssueAdapter;
import app.issues.adapters.IssueHistoryAdapter;
import com.app.argo.ayianapa.databinding.ItemClientIssueBinding;
import app.issues.model.IssueGroup;
import app.issues.model.IssueHistoryItem;
import app.ui.adapter.MessageAdapter;

/**
 * Click listener shared by several list adapters; {@code kind} selects which handler runs.
 */
public final class ToggleClickListener implements android.view.View.OnClickListener {

    public final Object owner;
    public final Object holder;
    public final Object payload;
    public final int kind;

    public ToggleClickListener(Object owner, Object holder, Object payload, int kind) {
        this.owner = owner;
        this.holder = holder;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                InvoiceListAdapter a = (InvoiceListAdapter) owner;
                InvoiceListAdapter.InvoiceViewHolder ih =
                        (InvoiceListAdapter.InvoiceViewHolder) holder;
                com.app.argo.domain.models.response.invoice.Invoices inv =
                        (com.app.argo.domain.models.response.invoice.Invoices) payload;
                // With no pay callback set, the click does nothing.
                if (a.onPayClick != null) {
                    a.onPayClick.onItemClick(v, ih.getBindingAdapterPosition(), inv);
                }
                break;
            }

            case 1: {
                IssueHistoryAdapter adapter;
                IssueAdapter.IssueViewHolder iv =
                        (IssueAdapter.IssueViewHolder) owner;
                IssueAdapter a = (IssueAdapter) holder;
                ItemClientIssueBinding binding = (ItemClientIssueBinding) payload;

                // If the row is expanded now, this branch collapses it: files are hidden, only the
                // first history entry is kept and the arrow points down. The else branch shows
                // files, sets the full history and points the arrow up.
                if (iv.getExpanded()) {
                    // When the adapter has no history recycler, the transition root falls back to
                    // this row's binding root.
                    ViewGroup t = a.getHistoryRecycler() != null ? a.getHistoryRecycler() : binding.getRoot();
                    TransitionManager.beginDelayedTransition(t, new AutoTransition());

                    ItemClientIssueBinding b = iv.getBinding();
                    adapter = iv.getHistoryAdapter();
                    adapter.setShowFiles(false);
                    // The adapter is notified right after the flag change, so its bound rows
                    // redraw with files hidden before the items are replaced.
                    adapter.notifyDataSetChanged();

                    IssueGroup task = iv.getTask();
                    if (task.getHistory() != null) {
                        // A history of three entries becomes a one-item list of the first entry;
                        // an empty or null history leaves the adapter's items as they are.
                        IssueHistoryItem first = kotlin.collections.CollectionsKt.firstOrNull(task.getHistory());
                        if (first != null) iv.getHistoryAdapter().setItems(kotlin.collections.CollectionsKt.listOf(first));
                    }
                    b.buttonExpandToggle.setImageResource(R.drawable.ic_arrow_down_issues);
                } else {
                    ViewGroup t = a.getHistoryRecycler() != null ? a.getHistoryRecycler() : binding.getRoot();
                    TransitionManager.beginDelayedTransition(t);

                    ItemClientIssueBinding b = iv.getBinding();
                    adapter = iv.getHistoryAdapter();
                    adapter.setShowFiles(true);
                    adapter.notifyDataSetChanged();

                    IssueHistoryAdapter ra = iv.getHistoryAdapter();
                    ra.setItems(iv.getTask().getHistory());
                    b.buttonExpandToggle.setImageResource(R.drawable.ic_arrow_up_issues);
                }
                // The flag flips only after both branches have read it, so the state matches what
                // was just drawn.
                iv.setExpanded(!iv.getExpanded());
                break;
            }

            default: {
                MessageAdapter ma = (MessageAdapter) owner;
                MessageAdapter.MessageViewHolder mh =
                        (MessageAdapter.MessageViewHolder) holder;
                String msg = (String) payload;
                // The selection is stored before the callback and the full rebind, so rows are
                // drawn with the new selected position.
                ma.selectedPosition = mh.getBindingAdapterPosition();
                if (ma.onMessageClick != null) {
                    ma.onMessageClick.invoke(msg);
                }
                ma.notifyDataSetChanged();
                break;
            }
        }
    }
}
