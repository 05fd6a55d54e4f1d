/*
 * Koin definition creating CardsPaymentViewModel from the cards use case and the invoice payment
 * use case, both resolved by interface type.
 */
package app.di

import app.invoice.cards.CardsPaymentViewModel
import com.app.argo.domain.usecase_interfaces.ICardsUseCase
import com.app.argo.domain.usecase_interfaces.IPayInvoiceUseCase
import org.koin.core.definition.Definition

val CardsPayViewModelDefinition: Definition<CardsPaymentViewModel> = {
    CardsPaymentViewModel(
        get<ICardsUseCase>(),
        get<IPayInvoiceUseCase>()
    )
}
