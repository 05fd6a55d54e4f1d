/*
 * Loads services and categories for the whole catalogue and feeds the merged list into the screen
 * state, setting the loading state first.
 */
package com.app.argo.services.ui.list

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import services.ServicesEffect

class LoadServicesAndCategoriesCoroutine(
    private val viewModel: ServicesViewModel,
    private val stateHolder: SimpleSyntax<ServicesViewState, ServicesEffect>
) {

    suspend fun run() {
        val servicesFlow = viewModel.servicesUseCase.loadServicesForClient(true)
        val categoriesFlow = viewModel.servicesUseCase.loadServicesForClientCategories()

        // combine waits until both flows have emitted once, then merges the latest pair again
        // whenever either flow emits; onStart sets the loading state before either flow is
        // collected.
        combine(servicesFlow, categoriesFlow) { servicesResponse, categoriesResponse ->
            CombineServicesCoroutine().combine(servicesResponse, categoriesResponse)
        }
            .onStart { SetLoadingStateCoroutine(stateHolder).run() }
            .collect(ItemsEmitter(stateHolder))
    }
}
