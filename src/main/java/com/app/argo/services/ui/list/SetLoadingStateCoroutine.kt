/*
 * Puts the screen into the loading state before the catalogue load by applying
 * SetLoadingStateReducer to the held state.
 */
package com.app.argo.services.ui.list

import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import services.ServicesEffect

class SetLoadingStateCoroutine(
    private val stateHolder: SimpleSyntax<ServicesViewState, ServicesEffect>
) {

    suspend fun run() {
        stateHolder.reduce(SetLoadingStateReducer)
    }
}
