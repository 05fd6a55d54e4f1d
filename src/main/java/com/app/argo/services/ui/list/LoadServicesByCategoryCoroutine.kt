/*
 * Loads the services of one category and writes each response into the screen state, switching to
 * the loading state before the first response arrives.
 */
package com.app.argo.services.ui.list

import kotlinx.coroutines.flow.onStart
import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import services.ServicesEffect

class LoadServicesByCategoryCoroutine(
    private val stateHolder: SimpleSyntax<ServicesViewState, ServicesEffect>,
    private val viewModel: ServicesViewModel,
    private val categoryId: Int
) {

    suspend fun run() {
        val servicesFlow =
            viewModel.servicesUseCase.loadServiceForClientByCategory(categoryId)

        // run returns only when this flow completes, because collect suspends until then.
        servicesFlow
            .onStart { SetCategoryLoadingStateCoroutine(stateHolder).run() }
            .collect(ServicesResponseEmitter(stateHolder))
    }
}
