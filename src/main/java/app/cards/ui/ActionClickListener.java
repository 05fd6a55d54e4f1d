/*
 * A single click listener that runs one of five row behaviours, chosen by the int kind. Each
 * behaviour casts the three untyped fields to the types it expects, so a caller must pass objects
 * that match the kind, or the cast fails with ClassCastException when the view is clicked. Kind 1
 * and the default branch show a progress drawable in the row image, pass the row's position and
 * the current list to the adapter's callback, and attach an error handler to the returned Job.
 * Kinds 2 and 3 change selection or checked state.
 */
package app.cards.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import kotlinx.coroutines.Job;

import app.issues.adapters.FileImageErrorHandler;
import app.issues.adapters.IssueFilesAdapter;
import app.tasks.ui.ClientPickerAdapter;
import app.tasks.ui.ErrorPlaceholderLauncher;
import app.tasks.ui.FilesAdapter;
import app.ui.adapter.ServiceLinkAdapter;
import app.ui.binding.CheckableItemBinding;

import com.app.argo.domain.models.response.services.ServiceScript;

/**
 * Click listener shared by several list adapters; {@code kind} selects which handler runs.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {

    /**
     * The role changes with kind: an adapter for kinds 0, 2 and 3, and a file view holder for kind
     * 1 and the default branch.
     */
    public final Object owner;
    public final Object holder;
    public final Object payload;
    public final int kind;

    /**
     * Nothing here checks that the arguments fit kind; a mismatch only appears as a cast failure
     * inside onClick.
     */
    public ActionClickListener(Object owner, Object holder, Object payload, int kind) {
        this.owner = owner;
        this.holder = holder;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 to 3 goes to the default task-files branch, so 4 and -1 both run
        // it.
        switch (kind) {
            case 0:
                // invoice card details
                InvoiceListAdapter ia = (InvoiceListAdapter) owner;
                InvoiceListAdapter.InvoiceViewHolder ih = (InvoiceListAdapter.InvoiceViewHolder) holder;
                com.app.argo.domain.models.response.invoice.Invoices inv =
                        (com.app.argo.domain.models.response.invoice.Invoices) payload;
                if (ia.getOnDetailsClick() != null) {
                    // The position is read at click time rather than bind time, so it follows
                    // moves since binding; RecyclerView returns NO_POSITION (-1) if the item is no
                    // longer bound.
                    ia.getOnDetailsClick().onItemClick(v, ih.getBindingAdapterPosition(), inv);
                }
                break;

            case 1:
                // files adapter
                IssueFilesAdapter.FileViewHolder fh = (IssueFilesAdapter.FileViewHolder) owner;
                CircularProgressDrawable pd = (CircularProgressDrawable) holder;
                IssueFilesAdapter fa = (IssueFilesAdapter) payload;

                // The progress drawable is set before the callback runs, so it shows while the
                // returned Job is active.
                fh.getBinding().image.setImageDrawable(pd);
                Job result = fa.getFilesClickListener().invoke(
                        fh.getBindingAdapterPosition(),
                        fa.getCurrentList()
                );
                if (result != null) {
                    // The handler runs when the Job finishes; if the callback returned null, no
                    // handler is attached.
                    result.invokeOnCompletion(new FileImageErrorHandler(fh));
                }
                break;

            case 2:
                // service link adapter
                ServiceLinkAdapter sa = (ServiceLinkAdapter) owner;
                ServiceLinkAdapter.ServiceLinkViewHolder sh =
                        (ServiceLinkAdapter.ServiceLinkViewHolder) holder;
                ServiceScript script = (ServiceScript) payload;

                sa.setSelectedPosition(sh.getBindingAdapterPosition());
                // A full rebind redraws every row, so the row that was selected before also
                // updates, not only the clicked one.
                sa.notifyDataSetChanged();
                if (sa.getOnScriptClick() != null) {
                    sa.getOnScriptClick().invoke(script);
                }
                break;

            case 3:
                // client item
                ClientPickerAdapter ca = (ClientPickerAdapter) owner;
                kotlin.Pair<Integer, String> item = (kotlin.Pair<Integer, String>) holder;
                CheckableItemBinding binding = (CheckableItemBinding) payload;
                ca.getOnItemClick().invoke(item);
                // The box is flipped locally after the callback, whatever its previous state,
                // without rebinding the row.
                binding.checkBox.setChecked(!binding.checkBox.isChecked());
                break;

            default:
                // task files
                FilesAdapter.FileViewHolder tfh = (FilesAdapter.FileViewHolder) owner;
                CircularProgressDrawable pdd = (CircularProgressDrawable) holder;
                FilesAdapter tfa = (FilesAdapter) payload;

                tfh.getBinding().image.setImageDrawable(pdd);
                Job urlResult = tfa.getOnUrlClick().invoke(
                        tfh.getBindingAdapterPosition(),
                        tfa.getCurrentList()
                );
                if (urlResult != null) {
                    urlResult.invokeOnCompletion(new ErrorPlaceholderLauncher(tfh));
                }
                break;
        }
    }
}
