/*
 * Declares one suspending call with no arguments and no result value.
 */
package com.app.argo.domain.usecase_interfaces

interface IDeleteInvalidTokensUseCase {
    suspend fun deleteInvalidTokens()
}
