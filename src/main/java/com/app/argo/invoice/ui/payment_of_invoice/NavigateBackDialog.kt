package com.app.argo.invoice.ui.payment_of_invoice

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.app.argo.ayianapa.R

// Reports a successful payment to the caller, returns to the invoice screen and closes the dialog.
class NavigateBackDialog(
    private val fragment: PaymentOfInvoiceFragment,
) :
    (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {
        val log = fragment.paymentViewModel.payInvoiceLiveData.value
        // A result is sent only when the last pay response has status true; a null or failed one
        // still navigates back.
        if (log?.status == true) {
            // The key alone signals success; the bundle carries no data.
            val result = Bundle.EMPTY
            fragment.setFragmentResult("key_payment", result)
        }
        fragment.findNavController().navigate(R.id.invoiceFragment, null, null)
        dialog.dismiss()
    }
}
