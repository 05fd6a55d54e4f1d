/*
 * Declares one suspending call with no arguments and no result value.
 */
package com.app.argo.domain.usecase_interfaces

interface IRevalidateTokenUseCase {
    suspend fun revalidateToken()
}
