/*
 * Binds a view model, context and invoice so that the file can later be viewed with a single
 * suspend call.
 */
package app.invoice.cards

import android.content.Context
import com.app.argo.domain.models.response.invoice.Invoices

class ViewFileAction(val viewModel: InvoicesViewModel, val context: Context, val invoice: Invoices) {
    suspend fun viewFile() {
        viewModel.invoicesUseCase.viewFile(context, invoice)
    }
}
