/*
 * Koin definition creating ChooseMainCardViewModel, which depends only on the ICardsUseCase
 * binding resolved from the container.
 */
package app.di

import app.invoice.cards.ChooseMainCardViewModel
import com.app.argo.domain.usecase_interfaces.ICardsUseCase
import org.koin.core.definition.Definition

val CardsListViewModelDefinition: Definition<ChooseMainCardViewModel> = {
    ChooseMainCardViewModel(
        get<ICardsUseCase>()
    )
}
