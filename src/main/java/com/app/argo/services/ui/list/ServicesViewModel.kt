package com.app.argo.services.ui.list

import com.app.argo.common.ui.BaseViewModel
import com.app.argo.domain.usecase.services.ServicesUseCase
import services.ServicesEffect

/**
 * The initial state has all fields null until a load runs.
 */
class ServicesViewModel(
    val servicesUseCase: ServicesUseCase
) : BaseViewModel<ServicesViewState, ServicesEffect>(ServicesViewState()) {

    /**
     * Category 0 loads the whole catalogue, services and categories in one list; any other id
     * loads the services of that category.
     */
    fun load(id: Int = 0) = intent {
        if (id == 0) {
            LoadServicesAndCategoriesCoroutine(this@ServicesViewModel, this).run()
        } else {
            LoadServicesByCategoryCoroutine(this, this@ServicesViewModel, id).run()
        }
    }
}
