/*
 * Koin definition creating CardsViewModel with its single ICardsUseCase dependency from the
 * container.
 */
package app.di

import app.invoice.cards.CardsViewModel
import com.app.argo.domain.usecase_interfaces.ICardsUseCase
import org.koin.core.definition.Definition

val CardsViewModelDefinition: Definition<CardsViewModel> = {
    CardsViewModel(get<ICardsUseCase>())
}
