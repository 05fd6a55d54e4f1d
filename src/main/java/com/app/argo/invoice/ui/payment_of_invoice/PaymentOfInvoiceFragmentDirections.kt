package com.app.argo.invoice.ui.payment_of_invoice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.app.argo.ayianapa.R

/**
 * The navigation actions that leave the payment screen, as the Safe Args plugin writes them.
 */
class PaymentOfInvoiceFragmentDirections private constructor() {
    companion object {
        fun actionPaymentOfInvoiceFragmentToAddCardOfPaymentFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_paymentOfInvoiceFragment_to_addCardOfPaymentFragment)
    }
}
