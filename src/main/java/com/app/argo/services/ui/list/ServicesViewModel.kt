package com.app.argo.services.ui.list

import com.app.argo.common.ui.BaseViewModel
import com.app.argo.domain.usecase.services.ServicesUseCase
import services.ServicesEffect

/**
 * The initial state has all fields null until a load runs.
 */
class ServicesViewModel(
    val servicesUseCase: ServicesUseCase
) : BaseViewModel<ServicesViewState, ServicesEffect>(ServicesViewState())
