package com.app.argo.common.ui

import androidx.lifecycle.ViewModel
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

/**
 * A view model holding an Orbit container: screens observe its state and side effects, and
 * subclasses change the state inside intent blocks.
 */
abstract class BaseViewModel<STATE : Any, SIDE_EFFECT : Any>(initialState: STATE) : ViewModel(),
    ContainerHost<STATE, SIDE_EFFECT> {

    override val container = container<STATE, SIDE_EFFECT>(initialState)
}
