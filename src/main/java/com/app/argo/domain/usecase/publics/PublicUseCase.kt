/*
 * Exposes one suspend call that returns the public listing as a PublicResponse.
 */
package com.app.argo.domain.usecase.publics

import com.app.argo.domain.models.response.auth.PublicResponse

interface PublicUseCase {
    suspend fun getPublic(): PublicResponse
}
