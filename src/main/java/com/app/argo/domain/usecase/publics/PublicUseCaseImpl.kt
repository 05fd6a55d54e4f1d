/*
 * Fetches the public listing from PublicRepository and copies count, next, previous and results
 * into a PublicResponse.
 */
package com.app.argo.domain.usecase.publics

import com.app.argo.domain.Resource
import com.app.argo.domain.models.response.auth.PublicResponse
import com.app.argo.domain.repository.PublicRepository

internal class PublicUseCaseImpl(
    private val publicRepository: PublicRepository
) : PublicUseCase {
    override suspend fun getPublic(): PublicResponse {
        val it = publicRepository.getPublic()
        return when (it.status) {
            Resource.Status.SUCCESS -> {
                PublicResponse(it.data?.count, it.data?.next, it.data?.previous, it.data?.results)
            }
            Resource.Status.ERROR -> {
                // An error gives every field null, which matches a success whose data is null.
                PublicResponse(null, null, null, null)
            }
        }
    }

}
