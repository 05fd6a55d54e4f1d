/*
 * Puts the screen into the loading state before a category load, using the same reducer as
 * SetLoadingStateCoroutine.
 */
package com.app.argo.services.ui.list

import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import services.ServicesEffect

class SetCategoryLoadingStateCoroutine(
    private val stateHolder: SimpleSyntax<ServicesViewState, ServicesEffect>
) {
    suspend fun run() {
        stateHolder.reduce(SetLoadingStateReducer)
    }
}
